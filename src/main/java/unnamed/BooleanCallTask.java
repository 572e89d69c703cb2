/*
 * Runs one boolean-returning call on the owner's service as a Runnable. It keeps the answer in
 * result and any failure in error, then signals the latch so a waiting caller can read both.
 */
package unnamed;

class BooleanCallTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;

    BooleanCallTask(ClientBridge owner, CompletionLatch reportResult) {
        this.owner = owner;
        this.callback = reportResult;
    }

    private boolean result = false;
    private CompletionLatch callback = null;

    @Override
    public void run() {
        try {

            // If the call throws, result stays false, so a false from getResult() alone does not
            // tell a failure from a real false answer.
            this.result = owner.service.Y();

        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        finally {
            callback.onDone();
        }
    }

    public boolean getResult() {
        return result;
    }
}
