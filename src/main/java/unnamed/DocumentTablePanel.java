package unnamed;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of an editor's document rows, scrolled in its panel, with the row of the columns'
 * totals under it.
 */
class DocumentTablePanel extends JPanel {

    /** Match modes of a text search: the value contains the text, or begins with it. */
    static final int CONTAINS = 0;
    static final int STARTS_WITH = 1;
    /** View modes of showRow: the rows only viewed, or edited with the entry row under them. */
    static final int VIEW = 0;
    static final int EDIT = 1;

    private final DocumentTable table;
    /** The panel beside the table, for what an editor shows next to the rows. */
    private final JPanel sidePanel = new JPanel(new BorderLayout());

    private final JTable totalsTable;

    DocumentTablePanel(TableModel model, TableModel totals) {
        super(new BorderLayout());
        table = new DocumentTable(model);
        totalsTable = new JTable(totals);
        totalsTable.setTableHeader(null);
        totalsTable.setEnabled(false);
        add(new JScrollPane(table), BorderLayout.CENTER);
        add(sidePanel, BorderLayout.EAST);
        add(totalsTable, BorderLayout.SOUTH);
    }

    /**
     * Shows the document's rows again in the view mode and selects the row; advance selects the
     * entry row under the rows instead, where the next code is typed.
     */
    void showRow(DocumentRow row, int viewMode, boolean advance) {
        DocumentRowTableModel model = (DocumentRowTableModel) table.getModel();
        model.setEntryRow(viewMode == EDIT);
        model.reload();
        int index = advance ? model.getRowCount() - 1 : row.getDocument().getItems().indexOf(row);
        if (index >= 0 && index < table.getRowCount()) {
            int shown = table.convertRowIndexToView(index);
            table.setRowSelectionInterval(shown, shown);
        }
    }

    /** The model of the table of the document's rows. */
    DocumentRowTableModel getTableModel() {
        return (DocumentRowTableModel) table.getModel();
    }

    DocumentRowTableModel getModel() {
        return getTableModel();
    }

    DocumentTable getTable() {
        return table;
    }

    /** The row of the columns' totals. */
    JTable getTotalsTable() {
        return totalsTable;
    }

    /** The component that takes the typed and scanned codes: the table. */
    java.awt.Component getComponent() {
        return table;
    }

    JPanel getSidePanel() {
        return sidePanel;
    }

    /**
     * The rows whose value in the column matches the text, ignoring case; a numeric search matches
     * the rows whose value equals the number.
     */
    int[] findRows(int column, String text, int matchMode, boolean numeric) {
        List<Integer> found = new ArrayList<>();
        String wanted = text.trim().toLowerCase();
        for (int row = 0; row < table.getModel().getRowCount(); row++) {
            Object value = table.getModel().getValueAt(row, column);
            if (value == null) {
                continue;
            }
            boolean match;
            if (numeric) {
                try {
                    match = new BigDecimal(value instanceof Amount ? ((Amount) value).toBigDecimal().toPlainString() : value.toString())
                            .compareTo(new BigDecimal(wanted.replace(',', '.'))) == 0;
                } catch (NumberFormatException e) {
                    match = false;
                }
            } else {
                String shown = value.toString().toLowerCase();
                match = matchMode == STARTS_WITH ? shown.startsWith(wanted) : shown.contains(wanted);
            }
            if (match) {
                found.add(row);
            }
        }
        int[] rows = new int[found.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = found.get(i);
        }
        return rows;
    }
}
