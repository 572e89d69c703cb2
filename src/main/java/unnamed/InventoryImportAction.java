package unnamed;

/**
 * Same as ImportFromInwentaryzatorAction, under the name that its callers use.
 */
class InventoryImportAction extends ImportFromInwentaryzatorAction {

    InventoryImportAction(DeliveryVisualEditor le) {
        super(le);
    }
}
