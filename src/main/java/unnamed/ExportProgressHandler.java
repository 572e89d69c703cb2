/*
 * Progress handler that the factory hands to the exchange run. Each getLatch call returns a new
 * ExportProgressListener that drops every event, and getResult always answers PROCEED.
 */
package unnamed;

/**
 * Realizacja kontroli progresu
 */
class ExportProgressHandler implements ProgressHandler {
	final ExportProgressHandlerFactory factory;

	ExportProgressHandler(ExportProgressHandlerFactory factory) {
		this.factory = factory;
	}

	@Override
	public CompletionLatch getLatch() {
		return new ExportProgressListener(this);
	}

	@Override
	public ProgressResult getResult() {
		return ProgressResult.PROCEED;
	}
}
