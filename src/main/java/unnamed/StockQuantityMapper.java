/*
 * Maps a one-column stock result to a record whose Quantity is converted through its text form
 * into a BigDecimal, so the value must be non-null; StockUpdater uses it to read current stock.
 */
package unnamed;

class StockQuantityMapper implements RowMapper {
    @Override
    public RowMetadata getColumns(RowMetadata dataTrait) {
        RowMetadata traitNew = RecordListFactory.createMetadata();

        traitNew.addColumn("Quantity", new ColumnSpec(0, DbType.BIGDECIMAL));

        return traitNew;
    }
    @Override public RowMetadata createColumns(RowMetadata dataTrait) { return getColumns(dataTrait); }

    @Override
    public Object[] mapRow(RowMetadata dataTrait, Object[] oldRow) {
        Object[] newRow = new Object[1];

        newRow[0] = Amounts.of(oldRow[dataTrait.getColumn("Quantity").index()].toString()).toBigDecimal();

        return newRow;
    }
}
