/*
 * Runnable started by AcceptDocumentAction that logs the document number, calls accept on the
 * editor's v, keeps any DocumentException for getError and then calls onDone on the callback.
 */
package unnamed;

import java.util.logging.Level;

class AcceptDocumentTask implements Runnable {

	public DocumentException getError() {
		return error;
	}

	private CompletionCallback callback;
	private DocumentException error;
	final AcceptDocumentAction action;

	public AcceptDocumentTask(AcceptDocumentAction action, CompletionCallback cc) {
		this.action = action;
		error = null;
		callback = cc;
	}

	@Override
	public void run() {

		action.edytor.logger.log(Level.INFO, "Akceptacja dokumentu straty o numerze: " + action.edytor.v.getNumber());
		try {

			// This call runs on the thread started by the action, not on the thread that is
			// waiting on the callback.
			action.edytor.v.accept();

		} catch (DocumentException e) {
			e.printStackTrace();
			error = e;
		}

		// onDone is reached after a success and after a caught DocumentException, so the waiting
		// action can then read getError.
		callback.onDone();
	}

}
