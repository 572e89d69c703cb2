package unnamed;

/**
 * Same as CashierEventNotifier, under the name that its callers use.
 */
class InvoiceListener extends CashierEventNotifier {

    InvoiceListener(ProductListModel owner) {
        super(owner);
    }
}
