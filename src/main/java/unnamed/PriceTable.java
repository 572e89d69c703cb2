/*
 * A two-column Swing table model whose rows are string pairs, grown on demand by setValue. It also
 * holds a title, relative column widths and a selected row, which the model only stores.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** The rows of a choice of prices (name and price), with its title and the row picked (-1: none). */
class PriceTable extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    private final List<String[]> rows = new ArrayList<>();
    /**
     * Both columns start at the same relative width of 1.
     */
    private final int[] widths = {1, 1};
    private String title = "";
    private int selectedRow = -1;

    void setTitle(String title) {
        this.title = title;
    }

    String getTitle() {
        return title;
    }

    /** The relative width of the column. */
    void setColumnWidth(int column, int width) {
        // A column other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        widths[column] = width;
    }

    int getColumnWidth(int column) {
        return widths[column];
    }

    void setValue(int row, int column, String value) {
        // Pads with empty pairs up to the row, so setValue(3, 1, "x") on an empty model adds four
        // rows and leaves rows 0–2 null in both columns.
        while (rows.size() <= row) {
            rows.add(new String[2]);
        }
        rows.get(row)[column] = value;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public Object getValueAt(int row, int column) {
        return rows.get(row)[column];
    }

    int getSelectedRow() {
        return selectedRow;
    }

    void setSelectedRow(int row) {
        selectedRow = row;
    }
}
