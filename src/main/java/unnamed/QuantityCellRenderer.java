package unnamed;

import javax.swing.SwingConstants;

/**
 * Renderer of a quantity cell: the quantity as the column wrote it, to the right.
 */
class QuantityCellRenderer extends TextCellRenderer {

    QuantityCellRenderer(DeliveryVisualEditor editor, CellEditor colors) {
        super(editor, colors, SwingConstants.RIGHT);
    }
}
