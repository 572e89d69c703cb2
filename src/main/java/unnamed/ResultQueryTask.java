/*
 * Looks up a DataRecord by ItemKey plus a boolean option through the owner's service on a worker
 * thread. The record is kept for getResult() and any failure in error before the latch fires.
 */
package unnamed;

class ResultQueryTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;

    ResultQueryTask(ClientBridge owner, CompletionLatch reportResult, ItemKey key, boolean withTraceAsDetails) {
        this.owner = owner;
        this.callback = reportResult;
        this.key = key;
        this.flag = withTraceAsDetails;
    }

    private DataRecord result = null;
    private CompletionLatch callback = null;
    private ItemKey key = null;
    private boolean flag = false;

    @Override
    public void run() {
        try {

            // The flag is the constructor's withTraceAsDetails argument, passed through unchanged.
            this.result = owner.service.f(this.key, this.flag);

        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        finally {
            callback.onDone();
        }
    }

    public DataRecord getResult() {
        return result;
    }
}
