package unnamed;

import java.util.logging.Level;

/**
 * Saves an internal or external order that waits for its acceptance as accepted: its status becomes
 * confirmed (2) and it waits no more.
 */
class OrderEditorAcceptAction implements ActionHandler3 {

    final DeliveryVisualEditor owner;

    OrderEditorAcceptAction(DeliveryVisualEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        if (owner.saveLock.isLocked()) {
            return;
        }
        DocumentView order = owner.getDocument();
        int status = order.getStatus();
        try {
            order.setStatus(2);
            if (owner.saveChecked()) {
                order.setPending(false);
                owner.switchEditing(false);
            } else {
                order.setStatus(status);
            }
        } catch (Exception e) {
            order.setStatus(status);
            owner.logger.log(Level.SEVERE, "Błąd podczas akceptacji zamówienia: " + order.getNumber(), e);
            owner.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getLocalizedMessage(), e);
        }
    }
}
