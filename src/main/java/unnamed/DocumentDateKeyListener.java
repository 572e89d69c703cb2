package unnamed;

/**
 * Same as IssueDateKeyListener, under the name that its callers use.
 */
class DocumentDateKeyListener extends IssueDateKeyListener {

    DocumentDateKeyListener(DeliveryVisualEditor editor) {
        super(editor);
    }
}
