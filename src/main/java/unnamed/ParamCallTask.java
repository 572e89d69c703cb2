/*
 * Calls the owner's service with a DocumentKind, a boolean flag and a string array on a worker
 * thread. No value comes back, so after the latch fires error alone tells success (null) from
 * failure.
 */
package unnamed;

class ParamCallTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;
    private CompletionLatch callback = null;

    ParamCallTask(ClientBridge owner, DocumentKind name, boolean write, String[] parameters, CompletionLatch reportResult) {
        this.owner = owner;
        this.type = name;
        this.flag = write;
        // The array is kept by reference, so edits the caller makes before run() reach the
        // service.
        this.params = parameters;
        this.callback = reportResult;
    }

    private DocumentKind type = null;
    private boolean flag = false;
    private String[] params = null;

    @Override
    public void run() {
        try {
            owner.service.a(this.type, this.flag, this.params);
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
