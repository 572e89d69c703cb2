package unnamed;

/**
 * A rule that a sale of the year was given, read from one row of the loyalty data source.
 */
class SaleRule {

    final DataRecord record;

    SaleRule(DataRecord record) throws DataException2 {
        this.record = record;
    }
}
