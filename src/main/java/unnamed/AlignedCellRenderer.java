/*
 * Renders each table cell exactly as the default Swing renderer does. Callers set a per-column
 * horizontal alignment on each instance before attaching it to a column.
 */
package unnamed;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class AlignedCellRenderer extends DefaultTableCellRenderer {

    final RuleSummaryPanel summary;

    AlignedCellRenderer(RuleSummaryPanel aThis) {
        summary = aThis;
    }

    @Override
    public java.awt.Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        final java.awt.Component result = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        return result;
    }

}
