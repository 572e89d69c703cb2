package unnamed;

/**
 * Same as ImportFromInventoryFileAction, under the name that its callers use.
 */
class ImportInventoryFileListener extends ImportFromInventoryFileAction {

    ImportInventoryFileListener(DeliveryVisualEditor le) {
        super(le);
    }
}
