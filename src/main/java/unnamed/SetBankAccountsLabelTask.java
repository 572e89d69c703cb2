/*
 * Posted to the event thread by the status dialog to show the bank accounts result in bold HTML.
 */
package unnamed;

class SetBankAccountsLabelTask implements Runnable {
	final String text;
	final VatStatusDialog dialog;

	SetBankAccountsLabelTask(VatStatusDialog statusDialog, String labelText) {
		dialog = statusDialog;
		text = labelText;
	}

	@Override
	public void run() {
		dialog.bankAccountsLabel.setText(String.format("<html><b>%s</b></html>", new Object[] { text }));
	}
}
