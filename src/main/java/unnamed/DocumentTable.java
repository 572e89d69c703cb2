package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of an editor's document rows; a click on a header sorts the rows while auto sort is on.
 */
class DocumentTable extends JTable {

    DocumentTable(TableModel model) {
        super(model);
        setAutoCreateRowSorter(true);
    }

    private boolean editable = true;

    /** Whether the cells may be edited; off, no cell takes an edit. */
    void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return editable && super.isCellEditable(row, column);
    }

    /** Turns the sorting by the headers on or off; off shows the rows in the document's order. */
    void setAutoSort(boolean autoSort) {
        setAutoCreateRowSorter(autoSort);
        if (!autoSort) {
            setRowSorter(null);
        }
    }
}
