/*
 * Fetches an integer count from the owner's service on another thread, leaving it in count and any
 * failure in error before releasing the latch.
 */
package unnamed;

class CountTask implements Runnable {
    final ClientBridge owner;
    /**
     * Stays 0 when the call fails, so a caller cannot tell a zero count from an error without
     * checking error.
     */
    int count = 0;
    ServiceException error = null;

    CountTask(ClientBridge owner, CompletionLatch task) {
        this.owner = owner;
        this.callback = task;
    }

    private CompletionLatch callback = null;

    @Override
    public void run() {
        try {

            count = owner.service.i();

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
