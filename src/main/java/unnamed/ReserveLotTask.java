package unnamed;

/**
 * Runs reserveLot on a worker thread: a reservation of a quantity of a lot. The caller reads error
 * once the latch is released.
 */
class ReserveLotTask implements Runnable {

    private CompletionLatch latch = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey itemId;
    private Amount locationRef;
    private boolean activeOnly;

    ReserveLotTask( LotService owner, ItemKey itemId, Amount locationRef, boolean activeOnly, CompletionLatch latch ) {
        this.owner = owner;
        this.itemId = itemId;
        this.locationRef = locationRef;
        this.activeOnly = activeOnly;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          owner.store.reserveLot( itemId, locationRef, activeOnly );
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
