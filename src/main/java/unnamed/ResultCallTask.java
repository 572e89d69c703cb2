/*
 * Sends one DataRecord to the owner's service on a worker thread and keeps the Response it returns
 * for getResponse(), with any failure in error. The latch is signaled in every case.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.Response;

class ResultCallTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;
    private CompletionLatch callback = null;

    ResultCallTask(ClientBridge owner, DataRecord q, CompletionLatch reportResult) {
        this.owner = owner;
        this.document = q;
        this.callback = reportResult;

    }

    private DataRecord document = null;
    private Response response = null;

    @Override
    public void run() {
        try {
            this.response = owner.service.sendRecord(this.document);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        finally {
            callback.onDone();
        }
    }

    /**
     * Returns null when the send failed or run() has not finished.
     */
    public Response getResponse() {

        return response;
    }
}
