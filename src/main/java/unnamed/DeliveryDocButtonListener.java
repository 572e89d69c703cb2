package unnamed;

/**
 * Same as ReturnDeliveryButtonListener, under the name that its callers use.
 */
class DeliveryDocButtonListener extends ReturnDeliveryButtonListener {

    DeliveryDocButtonListener(SupplierReturnEditor editor) {
        super(editor);
    }
}
