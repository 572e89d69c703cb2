/*
 * Renders the summary row's cells as right-aligned bold text by re-deriving a bold font each time
 * a cell is drawn.
 */
package unnamed;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** The cells of a record list's summary row: totals to the right, in bold. */
class DefaultCellRenderer extends DefaultTableCellRenderer {

    DefaultCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
        setFont(getFont().deriveFont(java.awt.Font.BOLD));
    }

    @Override
    public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        java.awt.Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The superclass call resets the cell's font to the table's font on every call, so the
        // bold font set in the constructor would be lost without this line.
        cell.setFont(cell.getFont().deriveFont(java.awt.Font.BOLD));
        return cell;
    }
}
