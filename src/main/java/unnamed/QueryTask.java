/*
 * Sends a query DataRecord to the owner's service on a worker thread and keeps the DataRecord it
 * returns in result. Any failure is stored in error before the latch fires.
 */
package unnamed;

class QueryTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;
    private CompletionLatch callback = null;
    QueryTask(ClientBridge owner, DataRecord q, CompletionLatch reportResult) {
        this.owner = owner;
        this.document = q;
        this.callback = reportResult;
    }

    private DataRecord document = null;
    /**
     * Package-visible, so the caller reads it directly after onDone; null if the call failed.
     */
    DataRecord result = null;

    @Override
    public void run() {
        try {
            result = owner.service.d(this.document);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        catch (ServiceCallException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }
    }
}
