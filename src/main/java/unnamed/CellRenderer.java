package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer with a fixed alignment. It can show a hint text in one column where the
 * cell is empty, and take its row colours from a colour provider.
 */
public class CellRenderer extends DefaultTableCellRenderer {

    private final int hintColumn;
    private final String hint;
    private RowColors colors;

    /**
     * @param alignment a SwingConstants horizontal alignment
     */
    public CellRenderer(int alignment) {
        this(alignment, -1, null);
    }

    /**
     * @param hintColumn the column whose empty cells show the hint
     * @param hint the text shown in place of an empty value, for example the new row of a list
     */
    public CellRenderer(int alignment, int hintColumn, String hint) {
        this.hintColumn = hintColumn;
        this.hint = hint;
        setHorizontalAlignment(alignment);
    }

    /** A renderer for a column of the receipt table: texts to the left, numbers to the right. */
    public CellRenderer(ColumnDef column) {
        this(column.getLabel().startsWith("Product") || column.getKey().equals("UnitName") || column.getKey().equals("Barcode")
                ? javax.swing.SwingConstants.LEFT : javax.swing.SwingConstants.RIGHT);
    }

    public void setColorProvider(RowColors colors) {
        this.colors = colors;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        boolean empty = value == null || value.toString().isEmpty();
        if (hint != null && empty && table.convertColumnIndexToModel(column) == hintColumn)
            value = hint;
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (colors != null) {
            boolean focused = table.isFocusOwner();
            Color foreground = colors.getForeground(row, isSelected, focused);
            Color background = colors.getBackground(row, isSelected, focused);
            if (foreground != null)
                cell.setForeground(foreground);
            if (background != null)
                cell.setBackground(background);
        }
        return cell;
    }
}
