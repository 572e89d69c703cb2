/*
 * Loads a list of ResultItem entries for one CalendarDate from the owner's service. The list goes
 * in result and any failure in error before the latch is signaled.
 */
package unnamed;

import java.util.ArrayList;

class FetchTask implements Runnable {
    final ClientBridge owner;
    ServiceException error = null;
    private CompletionLatch callback = null;
    private CalendarDate request = null;

    FetchTask(ClientBridge owner, CompletionLatch task, CalendarDate request) {
        this.owner = owner;
        this.callback = task;
        this.request = request;
    }

    /**
     * Stays null when the call fails.
     */
    ArrayList<ResultItem> result = null;

    @Override
    public void run() {
        try {
            result = owner.service.a(request);
        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }

    }
}
