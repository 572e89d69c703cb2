package unnamed;

/**
 * The column layout of a document table, in display order.
 */
public class TableModel2 {

    private LayoutColumn[] columns;

    public TableModel2(LayoutColumn[] columns) {
        this.columns = columns;
    }

    public int getColumnCount() {
        return columns.length;
    }

    public LayoutColumn getColumn(int index) {
        return columns[index];
    }

    /** Replaces the whole layout. */
    public void setColumns(LayoutColumn[] columns) {
        this.columns = columns;
    }
}
