package unnamed;

/** Shows the invoice's recipient and payer in its window again when they change. */
class DocumentChangeListener implements ChangeListener {

    final VatInvoicePanel owner;

    DocumentChangeListener(VatInvoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onChange() {
        owner.customerNameField.setText(owner.document.getRecipient().getName());
        owner.payerNameField.setText(owner.document.getPayer().getName());
    }
}
