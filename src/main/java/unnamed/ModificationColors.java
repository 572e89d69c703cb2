/*
 * Colors a table row by the change state of its document item. Deleted, new and modified items get
 * their configured colors, while unmodified items, ids at or beyond the item count and failed
 * lookups all show white.
 */
package unnamed;

import java.awt.Color;

class ModificationColors implements CellColorProvider {

    ModificationColors(DeliveryVisualEditor owner, Color del, Color neW, Color modified) {
        this.owner = owner;
        this.deletedColor = del;
        this.newColor = neW;
        this.modifiedColor = modified;
    }

   
    @Override
    public Color getColor(int row, int colection) {
        Integer ID = owner.document.getItems().getRowId(row);
            // Only ids below items.size() are looked up; any larger id falls through to white.
            if(owner.document.getItems().size() > ID.intValue()) {
                try {
                    // The change state is read by the row's item id, not by the table row index.
                    switch (owner.document.getItems().getChangeState(ID)) {
                        case Deleted:
                            return deletedColor;
                        case New:
                            return newColor;
                        case NotModified:
                            return Color.WHITE;
                        case Modified:
                            return modifiedColor;
                        default:
                            break;
                    }
                } catch (DocumentException ex) {
                    // A failed state lookup paints the row white without logging anything.
                    return Color.WHITE;
                }
            }
        return Color.WHITE;
    }


    private final Color deletedColor;
    private final Color newColor;
    private final Color modifiedColor;
    private final DeliveryVisualEditor owner;

}
