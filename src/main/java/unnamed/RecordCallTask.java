/*
 * Fetches a DataRecord for an ItemKey, a CalendarDate and a boolean (the constructor's
 * fullDetails) from the owner's service. It keeps the record in result or the failure in error
 * before releasing the latch.
 */
package unnamed;

class RecordCallTask implements Runnable {
    final ClientBridge owner;
    DataRecord result = null;
    ServiceException error = null;
    private ItemKey key = null;
    private CompletionLatch callback = null;
    private CalendarDate request = null;
    private boolean flag = false;

    RecordCallTask(ClientBridge owner, ItemKey itemId, CalendarDate request, boolean fullDetails, CompletionLatch reportResult) {
        this.owner = owner;
        this.key = itemId;
        this.request = request;
        this.flag = fullDetails;
        this.callback = reportResult;
    }

    @Override
    public void run() {
        try {

            // Arguments go in the constructor's order: key, date, then the flag.
            result = owner.service.a(this.key, this.request, this.flag);

        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } // TODO czy utrata połączenia jest ServiceException czy inna ??
        finally {
            this.callback.onDone();
        }
    }
}
