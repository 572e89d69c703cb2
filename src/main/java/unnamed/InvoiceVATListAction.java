package unnamed;

/**
 * The special button that lists the VAT invoices: the same operation as the sale window's button of that code
 * (InvoiceVatListAction).
 */
class InvoiceVATListAction extends InvoiceVatListAction {

    InvoiceVATListAction(MainWindow owner) {
        super((ProductListModel) owner);
    }
}
