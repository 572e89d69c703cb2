/*
 * Runnable that looks up a lot by document id, location, lot number and item reference through the
 * owner's store, leaving the record in result or the failure in error. Runtime failures are
 * wrapped as ServiceException.
 */
package unnamed;

class LotSearchTask implements Runnable {

    private CompletionLatch latch = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey docId;
    private Amount locationRef;
    private String lotNumber;
    private Amount itemRef;
    DataRecord result;

    LotSearchTask( LotService owner, ItemKey docId, Amount locationRef, String lotNumber, Amount itemRef, CompletionLatch latch ) {
        this.owner = owner;
        error = null;
        this.latch = null;

        this.docId = docId;
        this.locationRef = locationRef;
        this.lotNumber = lotNumber;
        this.itemRef = itemRef;

        this.latch = latch;
    }

    @Override
    public void run() {

       try {
          result = owner.store.findLot( docId, locationRef, lotNumber, itemRef );

       } catch( ServiceException e ) {
         error = e;
         return;
       } catch( RuntimeException e ) {

          error = new ServiceException( e.getMessage(), e );
          return;
       }
       finally {
          // Released in finally, so the waiting findLot call wakes even after a failure.
          latch.release();
       }
    }

}
