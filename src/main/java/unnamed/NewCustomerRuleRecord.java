package unnamed;

/**
 * A new-customer rule read from one row of the loyalty data source; it keeps the provider it came from.
 */
class NewCustomerRuleRecord implements NewCustomerRule {

    final RebateRuleProvider owner;
    final DataRecord record;

    NewCustomerRuleRecord(RebateRuleProvider owner, DataRecord record) {
        this.owner = owner;
        this.record = record;
    }
}
