package unnamed;

/**
 * Opens the calendar of an external order's issue date.
 */
class ExternalOrderIssueDateAction implements ActionHandler3 {

    final ExternalDeliveryEditor2 owner;

    ExternalOrderIssueDateAction(ExternalDeliveryEditor2 owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.issueDatePicker.getIconButton().doClick();
    }
}
