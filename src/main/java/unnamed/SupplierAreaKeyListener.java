package unnamed;

/**
 * Same as CommentKeyListener, under the name that its callers use.
 */
class SupplierAreaKeyListener extends CommentKeyListener {

    SupplierAreaKeyListener(DeliveryVisualEditor editor) {
        super(editor);
    }
}
