package unnamed;

/**
 * Runs readLotsForItems on a worker thread: the lots that the rows of documents took of products.
 * The caller reads result or error once the latch is released.
 */
class LotsForItemsTask implements Runnable {

    private CompletionLatch latch = null;
    DbList result = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey[] ids;
    private ItemKey excludedRow;
    private ItemKey departmentRef;

    LotsForItemsTask( LotService owner, ItemKey[] ids, ItemKey excludedRow, ItemKey departmentRef, CompletionLatch latch ) {
        this.owner = owner;
        this.ids = ids;
        this.excludedRow = excludedRow;
        this.departmentRef = departmentRef;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          result = owner.store.readLotsForItems( ids, excludedRow, departmentRef );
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
