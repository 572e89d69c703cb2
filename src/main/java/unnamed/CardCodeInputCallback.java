/*
 * Copies the text typed in the amount dialog opened by CardCodeButtonListener into that listener's
 * text field.
 */
package unnamed;

// ===========================================================================================================================
class CardCodeInputCallback implements ValueListener {

	final CardCodeButtonListener listener;

	CardCodeInputCallback(CardCodeButtonListener listener) {
		this.listener = listener;
	}

	@Override
	public void a(Amount value, String str) {
		// The string argument is written, not the Amount, and valueEntered forwards here.
		this.listener.field.setText(str);
	}
	@Override public void valueEntered(Amount value, String str) { a(value, str); }
}
