package unnamed;

/**
 * An inventory (stocktaking) document: the counted rows of the products of the store.
 */
public class InventoryView extends DocumentView {

    /** A new inventory of type 1005. */
    public InventoryView() {
        this(1005);
    }

    public InventoryView(int typeCode) {
        super(typeCode, DocumentKind.INVENTORY);
    }
}
