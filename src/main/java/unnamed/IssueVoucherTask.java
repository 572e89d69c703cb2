/*
 * Issues one voucher away from the event thread. It looks up the chosen voucher in the panel's
 * map, sends an AwardCallback built from that voucher's fields to the loyalty service, and closes
 * the panel on success. Failures are passed to the panel's context and logged, and the progress
 * dialog it was given is finished in every case.
 */
package unnamed;

import java.util.logging.Level;

// ===========================================================================================================================
class IssueVoucherTask implements Runnable {

	final AwardVoucherListener listener;
	/**
	 * Null when no authorization code is required; otherwise the number accepted by
	 * VerificationCodeCallback.
	 */
	final Integer verificationCode;
	final ProgressDialog progressDialog;

	IssueVoucherTask(AwardVoucherListener listener, Integer voucherCode, ProgressDialog dialog) {
		super();

		this.listener = listener;
		this.verificationCode = voucherCode;
		this.progressDialog = dialog;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		Voucher voucher = null;

		try {
			// pobieramy serwis lojalnoœciowy
			LoyaltyService loyaltyService = this.listener.panel.loyaltyHost.getProfitCardService();
			// A missing service becomes a LoyaltyException, so it takes the same message-and-log
			// path as errors from the service.
			if (loyaltyService == null)
				throw new LoyaltyException("Serwis lojalno\u015bciowy ProfitCard nie jest aktywny");

			// pobieramy bon z listy
			voucher = this.listener.panel.vouchers.get(this.listener.voucherId);

			// An id that is not in the map gives a null voucher, and an unparsable
			// award_coupon_value fails in Amounts.parse; both end in the generic catch below.
			loyaltyService.issueVoucher(
				new AwardCallback(
					voucher.getInt("award_id"),
					1,
					voucher.getString("award_symbol"),
					voucher.getString("utn"),
					this.listener.cardNumber,
					Amounts.parse(voucher.getString("award_coupon_value")),
					this.verificationCode
				)
			);

			// zamykamy panel bonow
			this.listener.panel.closeDialog(true);
		}
		catch (LoyaltyException e) {
			// wyswietlamy komunikat i logujemy blad
			this.listener.panel.context.a("Wydawanie bonu", e.getMessage());
			this.listener.panel.logger.log(Level.SEVERE, e.getMessage(), e);
		}
		catch (Exception e) {
			// Any other exception gets a fixed text instead of its own message, but the full
			// exception is still logged at SEVERE.
			this.listener.panel.context.a("Wydawanie bonu", "Niespodziewany b\u0142\u0105d podczas wydawania bonu");
			this.listener.panel.logger.log(Level.SEVERE, e.getMessage(), e);
		}
		finally {
			// zamykamy okno
			this.progressDialog.b_();
		}
	}

}
