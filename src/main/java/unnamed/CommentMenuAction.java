package unnamed;

/**
 * Same as AddCommentListener, under the name that its callers use.
 */
class CommentMenuAction extends AddCommentListener {

    CommentMenuAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
