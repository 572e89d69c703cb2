package unnamed;

/**
 * Same as StartAutomaticCountAction, under the name that its callers use.
 */
class CountStartAction extends StartAutomaticCountAction {

    CountStartAction(InventoryDocumentPanel owner, ActionBar lastContext) {
        super(owner, lastContext);
    }
}
