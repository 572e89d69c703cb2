/*
 * Background work of document acceptance. It saves the order, accepts it, runs the editor's
 * after-accept step and clears the modified flag, in that order, stopping at the first
 * DocumentException. That exception is kept in error for AcceptAction to read after waiting.
 */
package unnamed;

import java.util.logging.Level;

class AcceptTask implements Runnable {
	private CompletionCallback acceptance;
	private DocumentException error;
	final AcceptAction owner;

	public DocumentException getError() {
		return this.error;
	}

	public AcceptTask(AcceptAction acceptAction, CompletionCallback acceptance) {
		this.owner = acceptAction;
		this.error = null;
		this.acceptance = acceptance;
	}

	@Override
	public void run() {
		this.owner.owner.logger.log(Level.INFO, "Akceptacja dokumentu zamówienia od odbiorcy o numerze: " + this.owner.owner.order.getNumber());

		try {
			this.owner.owner.order.save();
			this.owner.owner.order.accept();
			this.owner.owner.afterAccept();
			this.owner.owner.order.setModified(false);
		} catch (DocumentException e) {
			e.printStackTrace();
			this.error = e;
		}

		// Outside the try, so the waiting AcceptAction is released even when a step failed.
		this.acceptance.complete();
	}
}
