package unnamed;

/**
 * Same as ImportFromInwentaryzatorAction, under the name that its callers use.
 */
class ImportFromInventoryReaderAction extends ImportFromInwentaryzatorAction {

    ImportFromInventoryReaderAction(DeliveryVisualEditor le) {
        super(le);
    }
}
