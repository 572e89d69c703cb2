package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ===========================================================================================================================
class AwardVoucherListener implements ActionListener {

	final ProfitCardPanel panel;
	/**
	 * Key into panel.vouchers, looked up again at issue time.
	 */
	final int voucherId;
	final String cardNumber;

	AwardVoucherListener(ProfitCardPanel panel, int id, String cardNumber) {
		this.panel = panel;
		this.voucherId = id;
		this.cardNumber = cardNumber;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		//jesli auth code jest wymagany, to wydajemy vouchera z auth code
		//jesli auth code NIE jest wymagany, to drukujemy vouchera od razu
		
		if(this.panel.authCodeRequired)
			this.awardVoucher();
		else
			this.printVoucher(null);
	}

	/**
	 * The prompt runs on a new thread. Printing starts only from its callback.
	 */
	public void awardVoucher() {
		new Thread(new VerificationCodePromptTask(this)).start();
	}

	/**
	 * authCode is null when no code is required. Issuing runs on its own thread, which closes the
	 * progress dialog in every case.
	 */
	public void printVoucher(Integer authCode) {
		// tworzymy okno wyswietlajace postep drukowania bonu
		ProgressDialog progressDialog = new ProgressDialog(null, "Drukowanie", "", "");
		progressDialog.setMessage("Trwa drukowanie bonu...");
		progressDialog.setModal(true);
		// The bar stays at 90; IssueVoucherTask only closes the dialog.
		progressDialog.setProgress(DialogEvent.PERCENT, 90);

		// wydajemy i drukujemy vouchera
		Thread printThread = new Thread(new IssueVoucherTask(this, authCode, progressDialog));
		printThread.start();

		progressDialog.a_(); // wyœwietlamy dialog
	}
}
