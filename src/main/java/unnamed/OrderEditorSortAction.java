package unnamed;

/**
 * Same as SortListener, under the name that the internal order uses.
 */
class OrderEditorSortAction extends SortListener {

    OrderEditorSortAction(OrderDeliveryEditor owner) {
        super(owner);
    }
}
