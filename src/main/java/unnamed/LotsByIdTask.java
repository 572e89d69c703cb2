/*
 * Runnable that fetches lot information for an array of item ids through the owner's store into
 * lotsById, records any failure in error, and releases the latch in finally so getLotsByIds can
 * continue.
 */
package unnamed;

import java.util.HashMap;

class LotsByIdTask implements Runnable {

    private CompletionLatch latch = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey[] itemIds;
    HashMap<String, LotInfo> lotsById;

    LotsByIdTask( LotService owner, ItemKey[] itemIds, CompletionLatch latch ) {
        this.owner = owner;
        error = null;
        this.latch = null;

        this.itemIds = itemIds;

        this.latch = latch;
    }

    @Override
    public void run() {

       try {
          lotsById = owner.store.readLotsByIds( itemIds );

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
