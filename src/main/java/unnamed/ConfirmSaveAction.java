package unnamed;

/**
 * Same as SaveCallback, under the name that its callers use.
 */
class ConfirmSaveAction extends SaveCallback {

    ConfirmSaveAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
