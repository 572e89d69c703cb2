package unnamed;

/**
 * Same as SaveCallback, under the name that its callers use.
 */
class SaveMenuAction extends SaveCallback {

    SaveMenuAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
