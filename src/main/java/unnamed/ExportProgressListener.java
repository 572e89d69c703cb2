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

	/**
	 * Every callback is empty, so done, title, status, progress, field and error events are all
	 * discarded.
	 */
	@Override
	public void countDown() {}

	@Override
	public void onStage(String value) {}

	@Override
	public void setMessage(String value) {}

	@Override
	public void update(DialogEvent type, int val) {}

	@Override
	public void onLog(DialogField type, String value) {}

	@Override
	public void onError(String reason) {}
}
