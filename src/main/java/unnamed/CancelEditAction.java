/*
 * Cancels editing of a recipient order: a saved order reverts its changes and leaves edit mode,
 * while an order without an id is closed only if the user answers yes.
 */
package unnamed;

class CancelEditAction implements ActionHandler3 {
	final RecipientOrderEditor owner;

	CancelEditAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		// A non-null id means the order was stored before, so there is a state to revert to
		// instead of discarding it.
		if (owner.order.getId() != null) {
			owner.changesSaved = false;
			owner.order.revertChanges();
			owner.setEditMode(false);
		} else {
			// a document that was never saved is discarded after confirmation
			try {
				Answer answer = owner.windowManager.askYesNo("", Translations.getBundle().getString(
						"TVEInternalOrder.Rezygnacja_z_nowego_dokumentu"));
				if (answer == Answer.YES) {
					owner.close(true);
				}
			} catch (DocumentListException e) {
				// A failed question dialog is only printed; the editor stays open.
				e.printStackTrace();
			}
		}
	}
}
