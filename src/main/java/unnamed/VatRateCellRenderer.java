package unnamed;

import javax.swing.SwingConstants;

/**
 * Renderer of a VAT rate cell: the rate's label, centred.
 */
class VatRateCellRenderer extends TextCellRenderer {

    VatRateCellRenderer(DeliveryVisualEditor editor, CellEditor colors) {
        super(editor, colors, SwingConstants.CENTER);
    }
}
