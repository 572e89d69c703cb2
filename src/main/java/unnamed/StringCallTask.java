/*
 * Fetches a string from the owner's service for a DocumentKind, a CalendarDate and two ints on a
 * worker thread. The string is kept in text and any failure in error, then the latch is signaled.
 */
package unnamed;

class StringCallTask implements Runnable {
    final ClientBridge owner;
    /**
     * Keeps its initial value if the call fails, so error, not text, tells whether the call
     * worked.
     */
    String text = "";
    ServiceException error = null;

    StringCallTask(ClientBridge owner, DocumentKind name, CalendarDate date, int param1, int param2, CompletionLatch reportResult) {
        this.owner = owner;
        this.type = name;
        this.request = date;
        this.firstIndex = param1;
        this.secondIndex = param2;
        this.callback = reportResult;
    }

    DocumentKind type = null;
    CalendarDate request = null;
    int firstIndex = 0;
    int secondIndex = 0;
    private CompletionLatch callback = null;

    @Override
    public void run() {
        try {
            // TODO obsluga neraportowanych wyjatkow
            text = owner.service.a(this.type, this.request, this.firstIndex,
                    this.secondIndex);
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
