package unnamed;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of a record list.
 */
public class ResultTable extends JTable {

    public ResultTable(TableModel model) {
        super(model);
    }
}
