package unnamed;

/**
 * Same as EditAction, under the name that the internal order uses.
 */
class OrderEditorEditAction extends EditAction {

    OrderEditorEditAction(OrderDeliveryEditor owner) {
        super(owner, owner.toolbar);
    }
}
