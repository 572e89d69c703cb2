/*
 * Makes one service call with an ItemKey and an int on a worker thread. Nothing is returned, so
 * error is the only outcome the caller can read after the latch fires.
 */
package unnamed;

class ItemCallTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;

    public ItemCallTask(ClientBridge owner, ItemKey arg, int times, CompletionCallback reportResult) {
        this.owner = owner;
        this.ruleKey = arg;
        // The times argument is stored as index and passed to the service unchanged.
        this.index = times;
        this.callback = reportResult;
    }

    private ItemKey ruleKey = null;
    private int index = 0;
    private CompletionLatch callback = null;

    @Override
    public void run() {
        try {
            owner.service.a(this.ruleKey, this.index);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        finally {
            callback.onDone();
        }
    }
}
