package unnamed;

/**
 * Adds the rows of another internal order, chosen from the list of orders, to the edited one.
 */
class OrderEditorImportFromOrderAction implements ActionHandler3 {

    final OrderDeliveryEditor owner;

    OrderEditorImportFromOrderAction(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.showOrderSelection();
    }
}
