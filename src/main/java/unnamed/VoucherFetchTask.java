/*
 * Fetches the card's vouchers on the executor thread started by checkCardNumber while a timer
 * advances the progress dialog. When the fetch ends, with a result or with a LoyaltyException, it
 * stops the timer, sets progress to 100, pauses, posts the list refresh to the event thread and
 * finishes the dialog.
 */
package unnamed;

import java.util.Timer;

import javax.swing.SwingUtilities;

// ===========================================================================================================================
class VoucherFetchTask implements Runnable {

	final ProfitCardPanel panel;
	final ProgressDialog progressDialog;
	/**
	 * Created in the constructor, started in run and cancelled before run returns; each instance
	 * serves one run.
	 */
	Timer timer;
	final String cardNumber;

	// -----------------------------------------------------------------------------------------------------------------------
	VoucherFetchTask(ProfitCardPanel panel, final ProgressDialog progressDialog, final String cardNumber) {
		this.panel = panel;
		this.progressDialog = progressDialog;
		this.cardNumber = cardNumber;

		this.timer = new Timer();
	}

	// -----------------------------------------------------------------------------------------------------------------------
	@Override
	public void run() {

		// tworzymy timer do przesuwania paska postepu
		timer.schedule(new ProgressTimerTask(this), 0, 1 * 1000);

		// pobieramy liste bonów
		try {
			// vouchers is written from this thread and read later by refreshVoucherList on the
			// event thread.
			this.panel.vouchers = this.panel.fetchVouchers(this.cardNumber);
		}
		catch (LoyaltyException e) {
			this.timer.cancel();

			// wyœwietlamy komunikat
			this.panel.context.a("Sprawdzanie bon\u00f3w", e.getMessage());

			// On failure the map is set to null, so the refresh shows the empty-list message
			// instead of the previous card's vouchers.
			this.panel.vouchers = null;
		}

		// koñczymy timer i ustawiamy pasek postepu na 100%
		this.timer.cancel();
		this.progressDialog.setProgress(DialogEvent.PERCENT, 100);

		// czekamy 500ms
		CharsetCode.sleep(500);

		// The refresh is posted before the progress dialog is finished.
		SwingUtilities.invokeLater(new RefreshVouchersTask(this));

		// zamykamy dialog postêpu
		this.progressDialog.b_();
	}
}
