package unnamed;

/**
 * Adds the rows of another external order, chosen from the list of the orders of its type, to
 * the edited one.
 */
class ImportFromOtherOrderAction implements ActionHandler3 {

    final ExternalDeliveryEditor2 owner;

    ImportFromOtherOrderAction(ExternalDeliveryEditor2 owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        owner.dialogs.showDialog(Settings.getInstance().createSelectionPanel(owner.dialogs, new OrderEditorSelectionCallback(owner), -1), true);
    }
}
