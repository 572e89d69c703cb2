/*
 * Prints the order through the editor with its print template and a progress counter from the
 * shared progress factory, then runs the editor's after-print step. A PrintException skips that
 * step and is only printed.
 */
package unnamed;

class PrintOrderAction implements ActionHandler3 {
	final RecipientOrderEditor owner;

	PrintOrderAction(RecipientOrderEditor owner) {
		this.owner = owner;
	}

	@Override
	public void perform(DocumentEvent evt) {
		try {
			ProgressCounter progress = MessageDialogs.getProgressFactory().create(
					Translations.getBundle().getString("TVEInternalOrder.Wydruk_zamowienia"), 100, true, false,
					false, false);

			owner.print(progress, owner.printTemplate);

			owner.afterPrint();
		} catch (PrintException e) {
			e.printStackTrace();
		}
	}
}
