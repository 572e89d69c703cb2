package unnamed;

/**
 * Opens the calendar of an internal order's issue date.
 */
class OrderEditorIssueDateAction implements ActionHandler3 {

    final OrderDeliveryEditor owner;

    OrderEditorIssueDateAction(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.issueDatePicker.getIconButton().doClick();
    }
}
