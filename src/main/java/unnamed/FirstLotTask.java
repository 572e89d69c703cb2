package unnamed;

/**
 * Runs readFirstLot on a worker thread: the first lot of a product. The caller reads result or
 * error once the latch is released.
 */
class FirstLotTask implements Runnable {

    private CompletionLatch latch = null;
    DataRecord result = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey itemId;
    private boolean activeOnly;
    private boolean unassigned;

    FirstLotTask( LotService owner, ItemKey itemId, CompletionLatch latch, boolean activeOnly, boolean unassigned ) {
        this.owner = owner;
        this.itemId = itemId;
        this.activeOnly = activeOnly;
        this.unassigned = unassigned;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          result = owner.store.readFirstLot( itemId, unassigned, activeOnly );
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
