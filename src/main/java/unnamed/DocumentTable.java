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

    /** Turns the sorting by the headers on or off; off shows the rows in the document's order. */
    void setAutoSort(boolean autoSort) {
        setAutoCreateRowSorter(autoSort);
        if (!autoSort) {
            setRowSorter(null);
        }
    }
}
