package unnamed;

/**
 * Same as TabPanelAdapter, under the name that its callers use.
 */
class InventoryReasonView extends TabPanelAdapter {

    InventoryReasonView(InventoryDocumentPanel owner) {
        super(owner);
    }
}
