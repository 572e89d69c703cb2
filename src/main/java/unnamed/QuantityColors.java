/*
 * Colors a table row by comparing its item's current quantity with its original quantity. A lower
 * quantity gets negativeColor, an equal one white and a higher one positiveColor. Ids at or beyond
 * the item count are painted white.
 */
package unnamed;

import java.awt.Color;

class QuantityColors implements CellColorProvider {

    QuantityColors(DeliveryVisualEditor owner, Color negative, Color positive) {
        this.owner = owner;
        this.negativeColor = negative;
        this.positiveColor = positive;
    }

    @Override
    public Color getColor(int row, int colection) {
        Integer ID = owner.document.getItems().getRowId(row);
        if (owner.document.getItems().size() > ID.intValue()) {
            try {
                // For example, quantity 2 against an original of 5 compares as -1 and gets the
                // negative color. Any compare result other than -1, 0 or 1 falls through to white.
                switch (owner.document.getItems().getQuantity(ID).compare(owner.document.getItems().getOriginalQuantity(ID.intValue()))) {
                    case -1:
                        return negativeColor;
                    case 0:
                        return Color.WHITE;
                    case 1:
                        return positiveColor;
                    default:
                        break;
                }
            } catch (DocumentException ex) {
                // The error is logged and the row painted white.
                ex.printStackTrace();
            }
        }

        return Color.WHITE;
    }


    private final Color negativeColor;
    private final Color positiveColor;
    private final DeliveryVisualEditor owner;

}
