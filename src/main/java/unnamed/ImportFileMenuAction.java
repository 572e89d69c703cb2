package unnamed;

/**
 * Same as ImportFromInventoryFileAction, under the name that its callers use.
 */
class ImportFileMenuAction extends ImportFromInventoryFileAction {

    ImportFileMenuAction(DeliveryVisualEditor le) {
        super(le);
    }
}
