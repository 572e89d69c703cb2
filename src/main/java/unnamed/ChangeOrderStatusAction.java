package unnamed;

import pl.com.galnolix.pcpos7.application.main.Permission;

class ChangeOrderStatusAction implements ActionHandler3 {

	final RecipientOrderEditor owner;

	ChangeOrderStatusAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		// Without the status permission the action stops with no further effect.
		if (!Settings.getPermissions().check(Permission.RECIPIENT_ORDER_STATUS, "Zmiana statusu zamówienia od odbiorcy ")) {
			return;
		}

		// Pending changes are saved before the status dialog opens. If the save fails, the
		// error is shown and the dialog is not opened.
		if (owner.order.needsSave()) {
			try {
				owner.order.save();
			} catch (Exception e) {
				owner.windowManager.showError(Translations.getBundle().getString("TVEInternalOrder.Blad_podczas_zapisu_dokumentu"), e.getMessage(), e);
				return;
			}
		}

		OrderStatusDialog dialog = new OrderStatusDialog(owner.windowManager, owner.order, false, false, new DialogListener(owner));

		owner.windowManager.showPanel(dialog, true);

		if (dialog.isSaved()) {
			owner.changesSaved = true;
			owner.setEditMode(false);
		} else if (dialog.isStatusReset()) {
			// A reset sets status id 5 and reapplies it.
			owner.statusId = 5;
			owner.applyStatus();
			owner.setEditMode(false);
		}
	}
}
