package unnamed;

/** Puts the payment days typed in the invoice window's days field. */
class DaysHandler implements ValueListener {

    final VatInvoicePanel owner;

    DaysHandler(VatInvoicePanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueEntered(Amount amount, String text) {
        owner.daysField.setText(amount == null ? "0" : amount.format(0));
    }
}
