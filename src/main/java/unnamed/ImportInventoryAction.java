package unnamed;

/**
 * Same as ImportFromInwentaryzatorAction, under the name that its callers use.
 */
class ImportInventoryAction extends ImportFromInwentaryzatorAction {

    ImportInventoryAction(DeliveryVisualEditor le) {
        super(le);
    }
}
