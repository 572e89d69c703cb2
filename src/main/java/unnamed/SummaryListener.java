package unnamed;

/**
 * Same as ValueChangeListener, under the name that its callers use.
 */
class SummaryListener extends ValueChangeListener {

    SummaryListener(InventoryDocumentPanel owner) {
        super(owner);
    }
}
