/*
 * Close action for the acceptance form. It closes the document only when the document has no
 * unsaved changes, and it ignores any error from closing.
 */
package unnamed;

class CloseCallback implements ActionHandler3 {
	
	CloseCallback(ExternalDeliveryCorrectionAcceptationForm owner) {
		this.owner = owner;
	}
	
	@Override		
	public void handle(DocumentEvent event) {
		if (owner.getDocument().isModified())
			return;
		try {
			owner.closeDocument(true);
		} catch (Throwable e1) {
		}		
	}
	@Override public void perform(DocumentEvent event) { handle(event); }

	final ExternalDeliveryCorrectionAcceptationForm owner;
}
