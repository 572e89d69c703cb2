/*
 * Progress factory that ReexportDocumentsPanel installs on the exchange run. Every request gets a
 * new ExportProgressHandler, createCallback returns null so no completion callback is supplied,
 * and the abort and pause settings are ignored.
 */
package unnamed;

/**
 * Fabryka dla potrzeb kontroli progresu
 */
class ExportProgressHandlerFactory implements ProgressHandlerFactory {
	final ReexportDocumentsPanel panel;

	ExportProgressHandlerFactory(ReexportDocumentsPanel panel) {
		this.panel = panel;
	}

	@Override
	public ProgressHandler createHandler(ProgressRequest request) {
		return new ExportProgressHandler(this);
	}

	@Override
	public CompletionCallback createCallback(String message) {
		return null;
	}

	@Override
	public void configure(boolean abort, boolean pause) {
	}
}
