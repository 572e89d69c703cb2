/*
 * Opens a DocumentTextsEditor for the order's texts through the window manager, passing false both
 * to the editor and to showPanel.
 */
package unnamed;

class OpenDialogAction implements ActionHandler3 {
	final RecipientOrderEditor owner;

	OpenDialogAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		DocumentTextsEditor t = new DocumentTextsEditor(owner.order.getTexts(), false, owner.windowManager);
		owner.windowManager.showPanel(t, false);
	}
}
