package unnamed;

/**
 * Same as CancelCallback, under the name that its callers use.
 */
class CancelMenuAction extends CancelCallback {

    CancelMenuAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
