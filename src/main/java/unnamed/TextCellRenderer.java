package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Renderer of a cell of a document column: the value as text, aligned as the column asks, on the
 * background that the column's colours give (the table's own where the column has none).
 */
class TextCellRenderer extends CellRenderer {

    final DeliveryVisualEditor editor;
    private final CellEditor colors;

    TextCellRenderer(DeliveryVisualEditor editor, CellEditor colors) {
        this(editor, colors, SwingConstants.LEFT);
    }

    TextCellRenderer(DeliveryVisualEditor editor, CellEditor colors, int alignment) {
        super(alignment);
        this.editor = editor;
        this.colors = colors;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (colors != null && !isSelected) {
            cell.setBackground(colors.colorAt(row, column));
        }
        return cell;
    }
}
