package unnamed;

/**
 * Same as RefillItemsAction, under the name that its callers use.
 */
class CopyCountMenuAction extends RefillItemsAction {

    CopyCountMenuAction(DeliveryVisualEditor it) {
        super(it);
    }
}
