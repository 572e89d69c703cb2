/*
 * Calls refreshVoucherList on the fetch task's panel. VoucherFetchTask posts it with invokeLater,
 * so the voucher buttons are rebuilt on the event thread.
 */
package unnamed;

// ===========================================================================================================================
class RefreshVouchersTask implements Runnable {

	final VoucherFetchTask task;

	RefreshVouchersTask(VoucherFetchTask task) {
		this.task = task;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// odswiezamy liste bonow
		this.task.panel.refreshVoucherList();
	}

}
