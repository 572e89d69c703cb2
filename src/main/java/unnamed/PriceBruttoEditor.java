package unnamed;

import java.awt.Color;

/**
 * Colours the gross price cells of an editor's rows: red where the gross price is below the gross
 * purchase price, white elsewhere.
 */
class PriceBruttoEditor implements CellEditor {

    final DeliveryVisualEditor editor;

    PriceBruttoEditor(DeliveryVisualEditor editor) {
        this.editor = editor;
    }

    @Override
    public Color colorAt(int row, int column) {
        if (row < editor.getRows().size()) {
            DocumentRow line = editor.getRows().getRow(row);
            if (line.getGrossPrice().compareTo(line.getGrossPurchasePrice()) < 0) {
                return new Color(250, 155, 155);
            }
        }
        return Color.white;
    }
}
