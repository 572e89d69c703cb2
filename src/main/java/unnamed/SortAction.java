package unnamed;

/**
 * Same as SortListener, under the name that its callers use.
 */
class SortAction extends SortListener {

    SortAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
