/*
 * Switches the recipient order editor into edit mode and logs the document number, but only for a
 * user who passes the same status permission check that ChangeOrderStatusAction uses.
 */
package unnamed;

import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.Permission;

class StartEditAction implements ActionHandler3 {

	final RecipientOrderEditor owner;

	StartEditAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		// A failed check returns before edit mode changes or anything is logged.
		if (!Settings.getPermissions().check(Permission.RECIPIENT_ORDER_STATUS, "Zmiana statusu zamówienia od odbiorcy ")) {
			return;
		}

		owner.setEditMode(true);

		owner.logger.log(Level.INFO, "Rozpoczęcie edycji dokumentu zamówienia od odbiorcy o numerze: " +
				owner.getDocument().getNumber());
	}
}
