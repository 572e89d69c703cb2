/*
 * Fetches one measure unit record by key from the registry on a worker thread, leaving it in
 * result or a failure in error for MeasureUnitManager.read.
 */
package unnamed;

class MeasureUnitReader implements Runnable {

	DataRecord result = null;
	ServiceException error = null;
	private CompletionLatch done = null;
	private ItemKey key;

	final MeasureUnitManager service;

	MeasureUnitReader(MeasureUnitManager service, ItemKey key, CompletionLatch done) {

		this.service = service;

		this.result = null;
		this.error = null;
		this.done = null;

		this.key = key;
		this.done = done;

	}

	@Override
	public void run() {

		try {

			result = service.registry.readMeasureUnit(key);

		} catch (ServiceException e) {
			this.error = e;
			return;
		} catch (RuntimeException e) {
			// Unchecked failures are wrapped so the caller checks a single error type.
			this.error = new ServiceException(e.getMessage(), e);
			return;
		} finally {
			done.countDown();
		}
	}
}
