package unnamed;

/**
 * Same as ButtonsPanelAdapter, under the name that its callers use.
 */
class InventoryDocumentView extends ButtonsPanelAdapter {

    InventoryDocumentView(InventoryDocumentPanel owner) {
        super(owner);
    }
}
