package unnamed;

/**
 * Same as ImportFromInwentaryzatorAction, under the name that its callers use.
 */
class ImportInventoryListener extends ImportFromInwentaryzatorAction {

    ImportInventoryListener(DeliveryVisualEditor le) {
        super(le);
    }
}
