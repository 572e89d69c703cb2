package unnamed;

/**
 * Same as CloseAction, under the name that its callers use.
 */
class CloseMenuAction extends CloseAction {

    CloseMenuAction(DeliveryVisualEditor owner) {
        super(owner);
    }
}
