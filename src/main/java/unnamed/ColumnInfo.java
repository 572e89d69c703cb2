package unnamed;

/**
 * Column descriptor that takes its name from the model but always returns an empty value and is
 * never numeric.
 */
class ColumnInfo
        implements ColumnInfo4 {

    final ReceiptTableModel model;
    final int column;

    ColumnInfo(ReceiptTableModel model, int column) {
        this.model = model;
        this.column = column;
    }

    @Override
    public String getToolTip(int row) {
        return "";
    }

    @Override
    public String getTitle() {
        return model.getColumnName(column);
    }

    @Override
    public boolean isSortable() {
        return false;
    }
}
