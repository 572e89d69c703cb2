/*
 * Adapts one column of a RuleItemsTableModel to the ColumnInfo4 interface. The title comes from
 * the model's column name, tooltips are empty and the column cannot be sorted.
 */
package unnamed;

class ColumnInfo2 implements ColumnInfo4 {

    final int columnIndex;
    final RuleItemsTableModel model;

    ColumnInfo2(RuleItemsTableModel model, int columnIndex) {
        this.model = model;
        this.columnIndex = columnIndex;
    }

    @Override
    public String getToolTip(int row) {
        return "";
    }

    @Override
    public String getTitle() {
        return model.getColumnName(columnIndex);
    }

    @Override
    public boolean isSortable() {
        return false;
    }

}
