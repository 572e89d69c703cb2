/*
 * Hands two FieldDescriptors and a list of items to the owner's service on a worker thread. Any
 * failure is recorded in error, and the latch is released afterwards on every path.
 */
package unnamed;

import java.util.ArrayList;

class ListCallTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;
    private CompletionLatch callback = null;
    ListCallTask(ClientBridge owner, FieldDescriptor firstArg, FieldDescriptor secondArg, ArrayList items, CompletionLatch reportResult) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        // Field initializers run before the constructor body, so the empty list declared below is
        // replaced here. The caller's list is kept by reference, so any change made to it before
        // run() is what the service receives.
        this.items = items;
        this.callback = reportResult;
    }

    private FieldDescriptor firstArg = null;
    private FieldDescriptor secondArg = null;
    private ArrayList<Item> items = new ArrayList<Item>();

    @Override
    public void run() {
        try {
            owner.service.a(this.firstArg, this.secondArg, this.items);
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
