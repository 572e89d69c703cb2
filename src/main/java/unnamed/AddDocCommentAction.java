package unnamed;

/**
 * Same as AddCommentListener, under the name that its callers use.
 */
class AddDocCommentAction extends AddCommentListener {

    AddDocCommentAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
