package unnamed;

/**
 * Same as ImportFromInventoryFileAction, under the name that its callers use.
 */
class InventoryFileImportAction extends ImportFromInventoryFileAction {

    InventoryFileImportAction(DeliveryVisualEditor le) {
        super(le);
    }
}
