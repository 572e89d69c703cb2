/*
 * Runnable that calls the invoice form's refresh, so it can be posted onto a queue.
 */
package unnamed;

class RefreshTask implements Runnable {
	final InvoiceForm owner;
	RefreshTask(InvoiceForm owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		owner.refresh();
	}
}
