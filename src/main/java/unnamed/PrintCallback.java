/*
 * Print action. It opens a progress dialog on a 100 scale with the translated title and passes it
 * to printDocument, then calls finishPrint. A PrintException is printed, and finishPrint is
 * skipped.
 */
package unnamed;

class PrintCallback implements ActionHandler3 {

	PrintCallback(ExternalDeliveryCorrectionAcceptationForm owner) {
		this.owner = owner;
	}

	@Override		
	public void handle(DocumentEvent event) {
		try {
			ProgressCounter progressCounter = owner.dialogs.showProgress(
					Translations.get().getString("TVEExternalDeliveryCorrectionAcceptation.Wystawienie_korekty_dokumentu_dostawy"), 100, 
					true, false, false, false);			
			owner.printDocument(progressCounter, false);
			owner.finishPrint();
		} catch (PrintException e1) {
			e1.printStackTrace();
		}


	}
	@Override public void perform(DocumentEvent event) { handle(event); }

	final ExternalDeliveryCorrectionAcceptationForm owner;
}
