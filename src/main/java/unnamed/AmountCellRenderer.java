package unnamed;

import javax.swing.SwingConstants;

/**
 * Renderer of a money cell: amounts with two decimals, to the right.
 */
class AmountCellRenderer extends TextCellRenderer {

    AmountCellRenderer(DeliveryVisualEditor editor, CellEditor colors) {
        super(editor, colors, SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        super.setValue(value instanceof Amount ? ((Amount) value).format(2) : value);
    }
}
