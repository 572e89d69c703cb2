/*
 * Opens the authorization code entry dialog for an AwardVoucherListener. It runs on its own
 * thread, started by awardVoucher, and VerificationCodeCallback receives the entered value.
 */
package unnamed;

// ===========================================================================================================================
class VerificationCodePromptTask implements Runnable {

	final AwardVoucherListener listener;

	VerificationCodePromptTask(AwardVoucherListener listener) {
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// wyswietlamy okno do podawania kodu weryfikacyjnego
		ValueListener valueListener = new VerificationCodeCallback(this);

		// The dialog starts at zero and is labelled "Kod: ".
		Settings.getDialogFactory().enterAmount(
			this.listener.panel.context,
			"Podaj kod weryfikacyjny",
			"Kod: ",
			Amounts.ZERO,
			valueListener,
			0,
			6,
			true,
			false,
			false,
			true,
			true
		);
	}

}
