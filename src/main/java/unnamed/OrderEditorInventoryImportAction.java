package unnamed;

/**
 * Same as ImportFromInwentaryzatorAction, under the name that the internal order uses.
 */
class OrderEditorInventoryImportAction extends ImportFromInwentaryzatorAction {

    OrderEditorInventoryImportAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
