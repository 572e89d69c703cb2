package unnamed;

/**
 * Same as AddCommentListener, under the name that the internal order uses.
 */
class OrderEditorAddCommentAction extends AddCommentListener {

    OrderEditorAddCommentAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
