package unnamed;

/**
 * Opens the calendar of a VAT invoice's sale date.
 */
class DeliveryDateAction implements ActionHandler3 {

    final InvoiceVatEditor owner;

    DeliveryDateAction(InvoiceVatEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.saleDate.getIconButton().doClick();
    }
}
