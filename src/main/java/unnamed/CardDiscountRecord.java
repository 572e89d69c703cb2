package unnamed;

/**
 * A card discount read from one row of the loyalty data source; it keeps the provider it came from.
 */
class CardDiscountRecord implements CardDiscount {

    final RebateRuleProvider owner;
    final DataRecord record;

    CardDiscountRecord(RebateRuleProvider owner, DataRecord record) {
        this.owner = owner;
        this.record = record;
    }
}
