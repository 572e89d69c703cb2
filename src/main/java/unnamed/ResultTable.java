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
