/*
 * Prints the edited document through its editor when the action runs, and shows a failed print as
 * an error dialog instead of passing the exception on.
 */
package unnamed;

/**
 * Prints the edited document.
 */
class PrintAction implements ActionHandler3 {

    final DeliveryVisualEditor owner;

    PrintAction(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        try {
            owner.printDocument(null, false);
        } catch (PrintException e) {
            owner.dialogs.showError(Messages2.getBundle().getString("TVEInventory.Blad"), e.getLocalizedMessage());
        }
    }
}
