package unnamed;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A scrolled table of records with a summary table under it. A click on a column header sorts the
 * records by that column.
 */
public class OwnerPanel extends JPanel {

    private final ResultTable table;
    private final JTable summaryTable;
    private final JScrollPane scrollPane;

    /**
     * @param fixedColumns leading columns that stay in place when the table scrolls sideways
     * @param showSummary whether the summary table is shown
     */
    public OwnerPanel(ExtendedTableModel model, ExtendedTableModel summary, int fixedColumns, boolean showSummary) {
        super(new BorderLayout());
        table = new ResultTable(model);
        scrollPane = new JScrollPane(table);
        if (fixedColumns > 0) {
            JTable fixed = new JTable(model);
            fixed.setSelectionModel(table.getSelectionModel());
            fixed.setAutoCreateColumnsFromModel(false);
            for (int i = fixed.getColumnCount() - 1; i >= 0; i--) {
                if (i < fixedColumns)
                    table.removeColumn(table.getColumnModel().getColumn(i));
                else
                    fixed.removeColumn(fixed.getColumnModel().getColumn(i));
            }
            fixed.setPreferredScrollableViewportSize(fixed.getPreferredSize());
            scrollPane.setRowHeaderView(fixed);
            scrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, fixed.getTableHeader());
        }
        table.getTableHeader().addMouseListener(new HeaderClickListener(table, model));
        summaryTable = new JTable(summary);
        summaryTable.setTableHeader(null);
        summaryTable.setVisible(showSummary);
        add(scrollPane, BorderLayout.CENTER);
        add(summaryTable, BorderLayout.SOUTH);
    }

    public ResultTable getTable() {
        return table;
    }

    public ResultTable getMainTable() {
        return getTable();
    }

    public JTable getSummaryTable() {
        return summaryTable;
    }

    public JTable getHeaderTable() {
        return getSummaryTable();
    }

    public JScrollPane getScrollPane() {
        return scrollPane;
    }

    /** The component that holds the table's key actions. */
    public javax.swing.JComponent getComponent() {
        return table;
    }

    /** Sorts the model by the clicked column. */
    static final class HeaderClickListener extends MouseAdapter {

        final JTable table;
        final ExtendedTableModel model;

        HeaderClickListener(JTable table, ExtendedTableModel model) {
            this.table = table;
            this.model = model;
        }

        @Override
        public void mouseClicked(MouseEvent e) {
            int column = table.columnAtPoint(e.getPoint());
            if (column >= 0 && (!(table instanceof ResultTable) || ((ResultTable) table).isSortingEnabled()))
                model.sortByColumn(table.convertColumnIndexToModel(column));
        }
    }
}
