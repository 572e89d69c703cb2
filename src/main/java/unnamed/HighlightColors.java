/*
 * Colors every cell of a row with one configured color when the row's item id is below the item
 * list's size, and white otherwise; e.g. with 5 items, id 4 is colored and id 5 is white.
 */
package unnamed;

import java.awt.Color;

class HighlightColors implements CellColorProvider {

    HighlightColors(DeliveryVisualEditor owner, Color col) {
        this.owner = owner;
        this.color = col;
    }


    @Override
    public Color getColor(int row, int colection) {
        Integer ID = owner.document.getItems().getRowId(row);
        if (owner.document.getItems().size() > ID.intValue()) {
           
            return color;
        }

        return Color.WHITE;
    }


    private final Color color;
    private final DeliveryVisualEditor owner;

}
