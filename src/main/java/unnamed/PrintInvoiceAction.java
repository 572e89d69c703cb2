package unnamed;

/**
 * The special button that prints the invoice: the same operation as the sale window's button of that code
 * (ClearReceiptListener).
 */
class PrintInvoiceAction extends ClearReceiptListener {

    PrintInvoiceAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
