package unnamed;

/**
 * Same as PayerChooseListener, under the name that its callers use.
 */
class PayerAction extends PayerChooseListener {

    PayerAction(InvoiceVatEditor owner) {
        super(owner);
    }
}
