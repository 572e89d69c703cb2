package unnamed;

/**
 * Runs cancelReservation on a worker thread: what a line reserved of a lot back. The caller reads
 * error once the latch is released.
 */
class CancelReservationTask implements Runnable {

    private CompletionLatch latch = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey itemId;
    private Amount locationRef;

    CancelReservationTask( LotService owner, ItemKey itemId, Amount locationRef, CompletionLatch latch ) {
        this.owner = owner;
        this.itemId = itemId;
        this.locationRef = locationRef;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          owner.store.cancelReservation( itemId, locationRef );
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
