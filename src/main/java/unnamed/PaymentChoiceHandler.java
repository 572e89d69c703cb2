package unnamed;

/** The payment forms of the invoice window to choose from: the one chosen is selected in its list. */
class PaymentChoiceHandler implements TextListModel {

    final VatInvoicePanel owner;
    private final TextList payments;

    PaymentChoiceHandler(VatInvoicePanel owner, TextList payments) {
        this.owner = owner;
        this.payments = payments;
    }

    @Override
    public TextList getItems() {
        return payments;
    }

    @Override
    public void selectIndex(int index) {
        if (index >= 0 && index < payments.size()) {
            owner.paymentIndex = index;
            owner.paymentCombo.setSelectedIndex(index);
        }
    }

    @Override
    public void setText(String text) {
    }

    @Override
    public String getText() {
        int index = owner.paymentCombo.getSelectedIndex();
        return index < 0 ? "" : payments.get(index);
    }
}
