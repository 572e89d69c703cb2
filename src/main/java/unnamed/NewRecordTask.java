/*
 * Fetches the DataRecord for one ItemKey from the owner's service on a worker thread, keeping it
 * in result and any failure in error, then signals the latch.
 */
package unnamed;

class NewRecordTask implements Runnable {
    final ClientBridge owner;
    /**
     * Null after a failed call, so a caller checks error first.
     */
    DataRecord result = null;
    ServiceException error = null;

    NewRecordTask(ClientBridge owner, ItemKey itemId, CompletionLatch reportResult) {
        this.owner = owner;
        this.key = itemId;
        this.callback = reportResult;
    }

    private ItemKey key = null;
    private CompletionLatch callback = null;

    @Override
    public void run() {
        try {

            result = owner.service.fetchRecord(this.key);

        } catch (ServiceException ex) {
            error = ex;

        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        finally {
            this.callback.onDone();
        }
    }
}
