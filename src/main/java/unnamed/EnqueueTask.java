/*
 * Queues one ItemKey through the owner's service as a Runnable. Any failure is kept in error, and
 * the latch, here a package-visible field, is called in every case.
 */
package unnamed;

class EnqueueTask implements java.lang.Runnable {
    final ClientBridge owner;
    ServiceException error = null;
    CompletionLatch callback = null;
    private ItemKey key = null;

    EnqueueTask(ClientBridge owner, ItemKey key, CompletionLatch task) {
        this.owner = owner;
        this.key = key;
        this.callback = task;
    }

    @Override
    public void run() {
        try {
            owner.service.enqueue(key);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }
    }
}
