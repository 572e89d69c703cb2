package unnamed;

/**
 * Same as ImportFromInwentaryzatorAction, under the name that its callers use.
 */
class ImportFromInventorizerAction extends ImportFromInwentaryzatorAction {

    ImportFromInventorizerAction(DeliveryVisualEditor le) {
        super(le);
    }
}
