/*
 * Cancel action for a delivery editor. It asks a yes/no question with the translated cancel text
 * and closes the document only on YES. A list error during closing is printed.
 */
package unnamed;

class CancelCallback implements ActionHandler3 {

	CancelCallback(DeliveryVisualEditor owner) {
		this.owner = owner;
	}
	
	@Override		
	public void handle(DocumentEvent event) {
		try {
			if (owner.dialogs.ask("", Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Rezygnacja_z_nowego_dokumentu"))
					== Answer.YES)
				owner.closeDocument(true);
		} catch (DocumentListException e) {
			e.printStackTrace();
		}
	}
	@Override public void perform(DocumentEvent event) { handle(event); }

	final DeliveryVisualEditor owner;	
	
}
