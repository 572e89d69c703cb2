/*
 * Asks the owner's service a yes/no question about one ItemKey on a worker thread. It stores the
 * answer in result and any failure in error, and signals the latch whether the call succeeded or
 * not.
 */
package unnamed;

class BooleanQueryTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;

    BooleanQueryTask(ClientBridge owner, ItemKey key, CompletionLatch reportResult) {
        this.owner = owner;
        this.key = key;
        this.callback = reportResult;
    }

    private ItemKey key = null;
    private CompletionLatch callback = null;
    private boolean result;

    @Override
    public void run() {
        try {
            this.result = owner.service.Q(key);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        catch (Exception ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }

    }

    public boolean getResult() {
        return result;
    }
}
