package unnamed;

/**
 * The special button that prints a receipt refund again: the same operation as the sale window's button of that code
 * (RePrintRefundAction).
 */
class RePrintReceiptRefundAction extends RePrintRefundAction {

    RePrintReceiptRefundAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
