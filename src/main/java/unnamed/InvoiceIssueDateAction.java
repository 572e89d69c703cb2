package unnamed;

/**
 * Opens the calendar of a VAT invoice's issue date.
 */
class InvoiceIssueDateAction implements ActionHandler3 {

    final InvoiceVatEditor owner;

    InvoiceIssueDateAction(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.issueDate.getIconButton().doClick();
    }
}
