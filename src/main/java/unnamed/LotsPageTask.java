package unnamed;

/**
 * Runs readLotsPage on a worker thread: a page of the lots. The caller reads result or error once
 * the latch is released.
 */
class LotsPageTask implements Runnable {

    private CompletionLatch latch = null;
    DbList result = null;
    ServiceException error = null;
    final LotService owner;
    private int firstRecord;
    private int size;
    private int direction;

    LotsPageTask( LotService owner, int firstRecord, int size, int direction, CompletionLatch latch ) {
        this.owner = owner;
        this.firstRecord = firstRecord;
        this.size = size;
        this.direction = direction;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          result = owner.store.readLotsPage( firstRecord, size, direction );
       } catch( ServiceException e ) {
          error = e;
       } catch( RuntimeException e ) {
          // Runtime failures become ServiceException so the caller sees a single error type.
          error = new ServiceException( e.getMessage(), e );
       } finally {
          // Released in finally, so the blocked caller is woken on every path.
          latch.release();
       }
    }
}
