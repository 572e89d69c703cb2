/*
 * Runnable that reads the last lot for a lot number, location and item through the owner's store,
 * leaving the record in result or the failure in error. The latch is released in finally, so the
 * waiting caller wakes on every exit path.
 */
package unnamed;

class LastLotTask implements Runnable {

    private CompletionLatch latch = null;
    DataRecord result = null;
    ServiceException error = null;
    final LotService owner;
    private String lotNumber = "";
    private Amount locationRef = null;
    private ItemKey itemId;

    LastLotTask( LotService owner, String lotNumber, Amount locationRef, ItemKey itemId, CompletionLatch latch ) {
        this.owner = owner;
        result = null;
        error = null;
        this.latch = null;

        this.itemId = itemId;
        this.lotNumber = lotNumber;
        this.latch = latch;
        this.locationRef = locationRef;
    }

    @Override
    public void run() {
          
       try {
          result = owner.store.readLastLot( lotNumber, locationRef, itemId );
       
       } catch( ServiceException e ) {
         error = e;
         return;
       } catch( RuntimeException e ) {

          // Runtime failures are wrapped, so the caller checks a single error type.
          error = new ServiceException( e.getMessage(), e );
          return;
       }
       finally {
          latch.release();
       }
    }

}
