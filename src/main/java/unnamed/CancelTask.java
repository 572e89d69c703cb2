/*
 * Sends a cancel for one ItemKey through the owner's service as a Runnable. No value comes back,
 * so error being null after the latch fires is the only sign of success.
 */
package unnamed;

class CancelTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;
    private ItemKey key = null;

    private CompletionLatch callback = null;

    CancelTask(ClientBridge owner, ItemKey key, CompletionLatch task) {
        this.owner = owner;
        this.key = key;
        this.callback = task;
    }

    @Override
    public void run() {
        try {
            owner.service.cancel(this.key);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        catch (ServiceCallException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            // Runs on every path, so the waiting caller is released even when cancel fails.
            callback.onDone();
        }
    }
}
