/*
 * Puts data received by handleScan into the panel's card number field and checks it on the event
 * thread; run does the same as SetCardNumberAndCheckTask.
 */
package unnamed;

// ===========================================================================================================================
class SetCardNumberTask implements Runnable {

	final ProfitCardPanel panel;
	final String cardNumber;

	SetCardNumberTask(ProfitCardPanel panel, String cardNumber) {
		this.panel = panel;
		this.cardNumber = cardNumber;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	// implementacja interfejsu Runnable
	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public void run() {
		// The text is written before checkCardNumber(false), which reads the field and reports an
		// empty value instead of skipping it.
		this.panel.cardNumberField.setText(this.cardNumber);
		this.panel.checkCardNumber(false);
	}

}
