package unnamed;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The choice of one of the texts, the one given selected first; the chosen index is -1 when
 * nothing was chosen or the dialog was cancelled.
 */
class ChoiceDialog extends PromptDialog {

    private static final long serialVersionUID = 1L;

    private final JList<String> list;

    ChoiceDialog(MainAppFrame frame, String[] choices, int width, int height, int selected, String title) {
        this(new JList<>(choices), width, height, selected, title);
        setLocationRelativeTo(frame);
    }

    private ChoiceDialog(JList<String> list, int width, int height, int selected, String title) {
        super(title, new JScrollPane(list));
        this.list = list;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(selected);
        setSize(width, height);
    }

    int getSelectedIndex() {
        return isConfirmed() ? list.getSelectedIndex() : -1;
    }

    /*
     * A choice of a row of a table of texts, which a ChoiceDialogWindow shows: the texts by row and
     * column, the columns' relative widths, and the row chosen (-1 for none).
     */
    private final java.util.List<String[]> rows = new java.util.ArrayList<>();
    private final java.util.Map<Integer, Integer> columnWidths = new java.util.HashMap<>();
    private int columnCount;
    private int selectedRow = -1;

    /** A choice of a row of a table, filled by setValue and shown by a ChoiceDialogWindow. */
    ChoiceDialog() {
        this(new JList<>(new String[0]), 400, 300, -1, "");
    }

    void setColumnWidth(int column, int width) {
        columnWidths.put(column, width);
    }

    /** The column's width relative to the others; 1 unless set. */
    int getColumnWidth(int column) {
        return columnWidths.getOrDefault(column, 1);
    }

    void setValue(int row, int column, String text) {
        while (rows.size() <= row) {
            rows.add(new String[0]);
        }
        String[] values = rows.get(row);
        if (values.length <= column) {
            values = java.util.Arrays.copyOf(values, column + 1);
            rows.set(row, values);
        }
        values[column] = text;
        columnCount = Math.max(columnCount, column + 1);
    }

    String getValue(int row, int column) {
        String[] values = rows.get(row);
        return column < values.length && values[column] != null ? values[column] : "";
    }

    int getRowCount() {
        return rows.size();
    }

    int getColumnCount() {
        return columnCount;
    }

    int getSelectedRow() {
        return selectedRow;
    }

    void setSelectedRow(int row) {
        selectedRow = row;
    }
}
