/*
 * Hands the action to the owning editor's close(false).
 */
package unnamed;

/**
 * Closes the editor without saving the document.
 */
class CloseAction implements ActionHandler3 {

    final DeliveryVisualEditor owner;

    CloseAction(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        try {
            owner.close(false);
        } catch (DocumentListException e) {
            // A failed close is not thrown on; its message is shown in an error dialog instead.
            owner.dialogs.showError(Messages2.getBundle().getString("TVEInventory.Blad"), e.getLocalizedMessage());
        }
    }
}
