package unnamed;

/**
 * Runs readLotsForDocItem on a worker thread: the lots of a product that a document's row took.
 * The caller reads result or error once the latch is released.
 */
class LotsForDocItemTask implements Runnable {

    private CompletionLatch latch = null;
    DataRecord result = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey docId;
    private ItemKey itemId;

    LotsForDocItemTask( LotService owner, ItemKey docId, ItemKey itemId, CompletionLatch latch ) {
        this.owner = owner;
        this.docId = docId;
        this.itemId = itemId;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          result = owner.store.readLotsForDocItem( docId, itemId );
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
