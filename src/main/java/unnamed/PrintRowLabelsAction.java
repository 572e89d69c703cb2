package unnamed;

/**
 * Prints the shelf labels of the selected rows of the document.
 */
class PrintRowLabelsAction implements ActionHandler3 {

    final DeliveryVisualEditor owner;

    PrintRowLabelsAction(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        try {
            owner.printLabels(false);
        } catch (PrintException e) {
            owner.dialogs.showError(Messages2.getBundle().getString("TVEInventory.Blad"), e.getLocalizedMessage());
        }
    }
}
