/*
 * Checks the authorization code typed in the prompt opened by VerificationCodePromptTask and, when
 * the code is usable, starts voucher printing with it.
 */
package unnamed;

// ===========================================================================================================================
class VerificationCodeCallback implements ValueListener {

	final VerificationCodePromptTask task;

	VerificationCodeCallback(VerificationCodePromptTask task) {
		this.task = task;
	}

	@Override
	public void a(Amount value, String code) {
		// proba rzutowania lancucha znaków na int
		int intCode = -1;

		// Codes longer than 6 characters are rejected first; text that CharsetCode.toInt turns
		// into -1 is rejected next. For example, "1234" goes on to printVoucher(1234), and
		// "1234567" is rejected by length.
		if (code.length() > 6) {
			this.task.listener.panel.context.a("B\u0142\u0105d", "Kod jest zbyt d\u0142ugi. Dozwolone maksymalnie 6 cyfr.");
		}
		else {
			// próbujemy rzutowaæ tekst na liczbê
			intCode = CharsetCode.toInt(code, -1);

			if (intCode == -1) {
				this.task.listener.panel.context.a("B\u0142\u0105d", "B\u0142\u0105d podczas parsowania kodu. Kod musi by\u0107 liczb\u0105.");
			}
			else {
				// printVoucher shows the progress dialog and starts IssueVoucherTask with this
				// code.
				this.task.listener.printVoucher(Integer.valueOf(intCode));
			}
		}
	}
	@Override public void valueEntered(Amount value, String code) { a(value, code); }

}
