package unnamed;

/**
 * Runs readLotsForItem on a worker thread: the lots of a product. The caller reads result or error
 * once the latch is released.
 */
class LotsForItemTask implements Runnable {

    private CompletionLatch latch = null;
    DataRecord result = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey itemId;
    private Amount locationRef;
    private boolean activeOnly;

    LotsForItemTask( LotService owner, ItemKey itemId, Amount locationRef, boolean activeOnly, CompletionLatch latch ) {
        this.owner = owner;
        this.itemId = itemId;
        this.locationRef = locationRef;
        this.activeOnly = activeOnly;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          result = owner.store.readLotsForItem( itemId, locationRef, activeOnly );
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
