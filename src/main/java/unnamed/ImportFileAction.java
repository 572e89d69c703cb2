package unnamed;

/**
 * Same as ImportFromInventoryFileAction, under the name that its callers use.
 */
class ImportFileAction extends ImportFromInventoryFileAction {

    ImportFileAction(DeliveryVisualEditor le) {
        super(le);
    }
}
