package unnamed;

import java.util.logging.Level;

/**
 * Saves the internal order; once saved it is shown for viewing, printed and closed where the
 * editor says so. Does nothing while a save is running.
 */
class OrderEditorSaveAction implements ActionHandler3 {

    final OrderDeliveryEditor owner;

    OrderEditorSaveAction(OrderDeliveryEditor owner) {
        this.owner = owner;
    }

    @Override
    public void perform(DocumentEvent event) {
        if (owner.saveLock.isLocked()) {
            return;
        }
        try {
            if (!owner.saveChecked()) {
                return;
            }
            owner.switchEditing(false);
            if (owner.isAutoPrint()) {
                owner.printDocument(null, true);
            }
            if (owner.isAutoClose()) {
                owner.close(false);
            }
        } catch (Exception e) {
            owner.logger.log(Level.SEVERE, "Błąd podczas zapisu zamówienia wewnętrznego: " + owner.getDocument().getNumber(), e);
            owner.dialogs.showError(Translations.getBundle().getString("TVEZwrotDostawyWewnetrznej.Blad"), e.getLocalizedMessage(), e);
        }
    }
}
