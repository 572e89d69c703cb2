/*
 * Passes one DataRecord to the owner's service on a worker thread and keeps the returned record
 * for getResult(), with any failure in error. The latch is signaled in every case.
 */
package unnamed;

class DocumentResultTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;

    DocumentResultTask(ClientBridge owner, DataRecord doc, CompletionLatch reportResult) {
        this.owner = owner;
        this.document = doc;
        this.callback = reportResult;
    }

    private DataRecord document = null;
    private DataRecord result = null;
    private CompletionLatch callback = null;

    @Override
    public void run() {
        try {

            result = owner.service.w(this.document);

        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }
    }

    /**
     * Null until the call succeeds, and still null after a failure.
     */
    public DataRecord getResult() {
        return result;
    }
}
