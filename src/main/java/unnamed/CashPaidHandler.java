package unnamed;

/** Puts the amount paid at the till, as typed, in the invoice window. */
class CashPaidHandler implements ValueListener {

    final VatInvoicePanel owner;

    CashPaidHandler(VatInvoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueEntered(Amount amount, String text) {
        owner.paidPanelField.setText(amount == null ? "" : amount.format(2));
    }
}
