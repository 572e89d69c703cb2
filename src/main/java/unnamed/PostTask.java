/*
 * Posts one ItemKey through the owner's service on a worker thread. Every exception, checked or
 * unchecked, ends up in error as a ServiceException, and the latch is released in every case.
 */
package unnamed;

class PostTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;
    private ItemKey key = null;
    private CompletionLatch callback = null;

    PostTask(ClientBridge owner, ItemKey key, CompletionLatch task) {
        this.owner = owner;
        this.key = key;
        this.callback = task;
    }

    @Override
    public void run() {
        try {
            owner.service.post(this.key);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } catch (Exception ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }
    }
}
