/*
 * Deletes one VAT rate through the manager's registry on a separate thread, keeping any failure in
 * error for the caller to rethrow.
 */
package unnamed;

class VatRateDeleter implements Runnable {

	ServiceException error;
	private CompletionLatch done = null;
	private ItemKey key;

	final VatRateManager service;

	VatRateDeleter(VatRateManager service, ItemKey key, CompletionLatch done) {

		this.service = service;

		this.error = null;
		this.done = null;

		this.key = key;
		this.done = done;
	}

	@Override
	public void run() {

		try {

			this.service.registry.deleteVatRate(key);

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
			// Runs after success and after each caught failure, so the thread blocked in
			// VatRateManager.delete is released either way.
			done.countDown();
		}
	}

}
