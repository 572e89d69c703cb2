/*
 * Puts the card code chosen by takeCardCodes into the panel's field and checks it; takeCardCodes
 * posts it to the event thread. Reporting is on, so an empty code is reported to the user.
 */
package unnamed;

// ===========================================================================================================================
class SetCardNumberAndCheckTask implements Runnable {

	final ProfitCardPanel panel;
	final String cardNumber;

	SetCardNumberAndCheckTask(ProfitCardPanel panel, String cardNumber) {
		this.panel = panel;
		this.cardNumber = cardNumber;
	}

	// -----------------------------------------------------------------------------------------------------------------------
	// implementacja interfejsu Runnable
	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public void run() {
		// The field must be set first because checkCardNumber reads the number from the field, not
		// from this task.
		this.panel.cardNumberField.setText(this.cardNumber);
		this.panel.checkCardNumber(false);
	}

}
