package unnamed;

/**
 * Opens the list that an external issue's recipient is chosen from.
 */
class RecipientAction implements ActionHandler3 {

    final ExternalIssueForm owner;

    /** The VAT invoice whose customer is chosen instead; null for the external issue. */
    final InvoiceVatEditor invoiceEditor;

    RecipientAction(ExternalIssueForm owner) {
        this.owner = owner;
        this.invoiceEditor = null;
    }

    RecipientAction(InvoiceVatEditor invoiceEditor) {
        this.owner = null;
        this.invoiceEditor = invoiceEditor;
    }

    @Override
    public void perform(DocumentEvent event) {
        if (invoiceEditor != null) {
            invoiceEditor.changeCustomerData();
            return;
        }
        owner.showRecipientDialog();
    }
}
