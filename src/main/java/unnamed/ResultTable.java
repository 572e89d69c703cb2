package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of a record list.
 */
public class ResultTable extends JTable {

    /** Whether a click on a column header sorts the rows by that column. */
    private boolean sortingEnabled = true;

    public ResultTable(TableModel model) {
        super(model);
    }

    /** A table whose rows have the given height; 0 keeps the default. */
    public ResultTable(TableModel model, int rowHeight) {
        this(model);
        if (rowHeight > 0) {
            setRowHeight(rowHeight);
        }
    }

    public boolean isSortingEnabled() {
        return sortingEnabled;
    }

    public void setSortingEnabled(boolean sortingEnabled) {
        this.sortingEnabled = sortingEnabled;
    }

    /** Shows the model's rows and columns anew after the model was read again. */
    public void refreshView() {
        revalidate();
        repaint();
    }
}
