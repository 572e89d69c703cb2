package unnamed;

/**
 * Same as IssueDateKeyListener, under the name that the internal order uses.
 */
class OrderEditorRealizationDateKeyListener extends IssueDateKeyListener {

    OrderEditorRealizationDateKeyListener(OrderDeliveryEditor owner) {
        super(owner);
    }
}
