package unnamed;

/**
 * Same as ImportFromInwentaryzatorAction, under the name that its callers use.
 */
class ImportInventoryMenuAction extends ImportFromInwentaryzatorAction {

    ImportInventoryMenuAction(DeliveryVisualEditor le) {
        super(le);
    }
}
