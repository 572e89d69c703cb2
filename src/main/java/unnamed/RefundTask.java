/*
 * Searches refunds between two CalendarDates for the service's device key on a worker thread. The
 * cursor is kept in result and any failure in error, then the latch is signaled. Both dates are
 * passed to the search in the order the constructor received them.
 */
package unnamed;

class RefundTask implements Runnable {
    final ClientBridge owner;
    ResultCursor result = null;
    ServiceException error = null;
    private CalendarDate firstRequest = null;
    private CalendarDate secondRequest = null;
    private CompletionLatch callback = null;

    RefundTask(ClientBridge owner, DocumentKind documentType,
            CalendarDate requestedAtMin, CalendarDate requestedAtMax,
            CompletionLatch reportResult) {
        this.owner = owner;
        this.firstRequest = requestedAtMin;
        this.secondRequest = requestedAtMax;
        this.callback = reportResult;
    }

    @Override
    public void run() {
        try {

            // owner.service.getDeviceKey() runs first. If it throws, the refund query is never made and error
            // holds the cause.
            result = owner.service.findRefunds(this.firstRequest, this.secondRequest, owner.service.getDeviceKey());

        } catch (ServiceException ex) {
            // A ServiceException from either the device-key lookup or the search itself is kept as
            // is, without wrapping.
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }
    }
}
