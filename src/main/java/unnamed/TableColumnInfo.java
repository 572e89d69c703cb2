/*
 * Describes one column of a document table model: the title is the model's name for that column,
 * sorting is always off, and the subtitle is always empty.
 */
package unnamed;

class TableColumnInfo implements ColumnInfo4 {

  final DocumentTableModel model;
  final int columnIndex;

  TableColumnInfo(DocumentTableModel model, int columnIndex) {
    this.model = model;
    this.columnIndex = columnIndex;
  }

  @Override
  public boolean isSortable() {
    return false;
  }

  @Override
  public String getTitle() {
    return model.getColumnName(columnIndex);
  }

  @Override
  public String getSubtitle(int column) {
    return "";
  }

  @Override
  public String getToolTip(int row) {
    return getSubtitle(row);
  }

}
