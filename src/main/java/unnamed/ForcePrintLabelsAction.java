/*
 * Has the delivery editor print labels with the force flag set; a print failure is shown in an
 * error dialog rather than passed on to the caller.
 */
package unnamed;

/**
 * Prints the shelf labels of all the document's rows.
 */
class ForcePrintLabelsAction implements ActionHandler3 {

    final DeliveryVisualEditor owner;

    ForcePrintLabelsAction(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        try {
            owner.printLabels(true);
        } catch (PrintException e) {
            owner.dialogs.showError(Messages2.getBundle().getString("TVEInventory.Blad"), e.getLocalizedMessage());
        }
    }
}
