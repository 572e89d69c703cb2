/*
 * Queries the owner's service for a ResultCursor over a from/to pair of CalendarDates on a worker
 * thread. The cursor is left in result and any failure in error, then the latch is released.
 */
package unnamed;

class ResultSetCallTask implements Runnable {
    final ClientBridge owner;
    /**
     * Null if the query failed; read it only after onDone.
     */
    ResultCursor result = null;
    ServiceException error = null;

    ResultSetCallTask(ClientBridge owner, CalendarDate from, CalendarDate to,
            CompletionLatch reportResult) {
        this.owner = owner;
        firstRequest = from;
        secondRequest = to;
        this.callback = reportResult;
    }

    private CalendarDate firstRequest = null;
    private CalendarDate secondRequest = null;
    private CompletionLatch callback = null;

    @Override
    public void run() {
        try {

            result = owner.service.a(this.firstRequest,
                    this.secondRequest);

        } catch (ServiceException ex) {
            error = ex;
        } catch (RuntimeException ex) {
            error = new ServiceException(ex.getMessage(), ex);
        } finally {
            callback.onDone();
        }
    }
}
