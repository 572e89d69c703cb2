package unnamed;

/**
 * Points in proportion to the value of the sale.
 */
class ProportionalValueRule extends PointRule {

    ProportionalValueRule(DataRecord record) {
        super(record);
    }
}
