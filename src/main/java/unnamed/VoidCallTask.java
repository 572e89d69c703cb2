/*
 * Passes one DataRecord to the owner's service on a worker thread. Nothing is returned, so after
 * the latch fires a null error is the only sign that the call succeeded.
 */
package unnamed;

class VoidCallTask implements Runnable {
    final ClientBridge owner;
    private CompletionLatch callback = null;
    ServiceException error = null;

    VoidCallTask(ClientBridge owner, DataRecord arg, CompletionLatch reportResult) {
        this.owner = owner;
        this.document = arg;
        this.callback = reportResult;
    }

    private DataRecord document = null;

    @Override
    public void run() {
        try {
            owner.service.v(this.document);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        catch (ServiceCallException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            // Placed in finally so the waiter is released even on failure.
            callback.onDone();
        }
    }
}
