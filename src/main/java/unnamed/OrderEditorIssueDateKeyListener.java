package unnamed;

/**
 * Same as IssueDateKeyListener, under the name that the internal order uses.
 */
class OrderEditorIssueDateKeyListener extends IssueDateKeyListener {

    OrderEditorIssueDateKeyListener(OrderDeliveryEditor owner) {
        super(owner);
    }
}
