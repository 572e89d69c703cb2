package unnamed;

/**
 * Opens the calendar of an internal order's realization date.
 */
class OrderEditorRealizationDateAction implements ActionHandler3 {

    final OrderDeliveryEditor owner;

    OrderEditorRealizationDateAction(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.realizationDatePicker.getIconButton().doClick();
    }
}
