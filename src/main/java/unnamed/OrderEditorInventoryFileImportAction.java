package unnamed;

/**
 * Same as ImportFromInventoryFileAction, under the name that the internal order uses.
 */
class OrderEditorInventoryFileImportAction extends ImportFromInventoryFileAction {

    OrderEditorInventoryFileImportAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
