package unnamed;

/**
 * Same as CommentPanelProvider, under the name that the internal order uses.
 */
class OrderEditorCommentPanelProvider extends CommentPanelProvider {

    OrderEditorCommentPanelProvider(OrderDeliveryEditor owner) {
        super(owner, owner.commentPanel);
    }
}
