/*
 * Describes one column of a receipt table model: name and title come from the model's column name,
 * while values and tooltips are always empty strings and the column is never numeric.
 */
package unnamed;

class ColumnInfo
        implements ColumnInfo4 {

    final ReceiptTableModel model;
    final int column;

    ColumnInfo(ReceiptTableModel model, int column) {
        this.model = model;
        this.column = column;
    }

    @Override
    public String getValue(int row) {
        return "";
    }

    @Override
    public String getName() {
        return model.getColumnName(column);
    }

    @Override
    public boolean isNumeric() {
        return false;
    }

    @Override
    public String getToolTip(int row) {
        // The tooltip delegates to getValue, so a subclass overriding getValue changes both.
        return getValue(row);
    }

    @Override
    public String getTitle() {
        return getName();
    }
}
