/*
 * Completion latch whose callbacks are all empty, so done, title, status, progress, field and
 * error events that arrive through this path are discarded. The progress the user sees comes from
 * the ProgressCounter passed in ExportContext.
 */
package unnamed;

/**
 * Listener progresu
 *
 */
class ExportProgressListener implements CompletionLatch {
	final ExportProgressHandler handler;

	ExportProgressListener(ExportProgressHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onDone() {}

	@Override
	public void onTitle(String value) {}

	@Override
	public void onStatus(String value) {}

	@Override
	public void onProgress(DialogEvent type, int val) {}

	@Override
	public void onField(DialogField type, String value) {}

	@Override
	public void onError(String reason) {}
}
