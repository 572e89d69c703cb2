package unnamed;

/**
 * Hears the choice of an invoice's customer: when the receipt's customer is another than before,
 * the receipt's discounts are calculated anew for the new one.
 */
class CustomerChangeHandler implements ChangeListener {

    final VatInvoicePanel owner;
    /** The customer before the choice, null for none. */
    final ItemKey previousKey;

    CustomerChangeHandler(VatInvoicePanel owner, ItemKey previousKey) {
        this.owner = owner;
        this.previousKey = previousKey;
    }

    @Override
    public void onChange() {
        ReceiptEditor receipt = owner.document.getReceiptEditor();
        if (receipt != null && !receipt.getTransportOrder().getSelectedKey().equals(previousKey)) {
            receipt.recalculate();
        }
    }
}
