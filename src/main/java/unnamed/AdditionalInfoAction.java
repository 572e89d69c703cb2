package unnamed;

/**
 * Asks for the refuelling information of a VAT invoice (vehicle, mileage), which the invoice keeps
 * as its attribute 60.
 */
class AdditionalInfoAction implements ActionHandler3 {

    final InvoiceVatEditor owner;

    AdditionalInfoAction(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        String current = owner.getDocument().getAttribute(60);
        DocumentNumberDialog dialog = new DocumentNumberDialog(owner.dialogs, null, null, null, null, null, "Informacje o tankowaniu", "",
                current == null ? "" : current, null);
        owner.dialogs.show(dialog, true);
        if (dialog.isConfirmed()) {
            owner.getDocument().setAttribute(60, dialog.getText().trim());
        }
    }
}
