package unnamed;

/**
 * Same as SortListener, under the name that its callers use.
 */
class SortMenuAction extends SortListener {

    SortMenuAction(DeliveryVisualEditor editor) {
        super(editor);
    }
}
