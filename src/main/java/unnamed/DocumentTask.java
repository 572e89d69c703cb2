/*
 * Obtains a DataRecord for a DocumentKind from the owner's service, leaving it in document and any
 * failure in error, then releases the latch.
 */
package unnamed;

class DocumentTask implements Runnable {
    final ClientBridge owner;
    /**
     * Read this only after onDone; it stays null if the call throws.
     */
    DataRecord document = null;
    ServiceException error = null;
    DocumentTask(ClientBridge owner, DocumentKind request, CompletionLatch reportResult) {
        this.owner = owner;
        this.document = null;
        this.request = request;
        this.callback = reportResult;
    }

    private DocumentKind request = null;
    private CompletionLatch callback = null;

    @Override
    public void run() {
        try {
            document = owner.service.a(request);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }
    }
}
