/*
 * Saves one VAT rate record through the registry on a worker thread; the saved record lands in
 * result, a failure in error, and the latch is counted down either way.
 */
package unnamed;

class VatRateWriter implements Runnable {

	DataRecord result = null;
	ServiceException error = null;
	private CompletionLatch done = null;
	private DataRecord input;

	final VatRateManager service;

	VatRateWriter(VatRateManager service, DataRecord input, CompletionLatch done) {

		this.service = service;

		this.result = null;
		this.error = null;
		this.done = null;

		this.input = input;
		this.done = done;

	}

	@Override
	public void run() {

		try {

			// result stays null when the save throws, so the caller must check error first.
			this.result = this.service.registry.saveVatRate(input);

		} catch (ServiceException e) {
			this.error = e;
			return;
		} catch (RuntimeException e) {
			this.error = new ServiceException(e.getMessage(), e);
			return;
		} catch (RemoteException e) {
			this.error = new ServiceException(e.getMessage(), e);
			return;
		} finally {
			done.countDown();
		}
	}
}
