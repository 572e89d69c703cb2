package unnamed;

/**
 * Runs readLotsForDocument on a worker thread: the lots that a document's rows took. The caller
 * reads result or error once the latch is released.
 */
class LotsForDocumentTask implements Runnable {

    private CompletionLatch latch = null;
    DbList result = null;
    ServiceException error = null;
    final LotService owner;
    private ItemKey recordId;

    LotsForDocumentTask( LotService owner, ItemKey recordId, CompletionLatch latch ) {
        this.owner = owner;
        this.recordId = recordId;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          result = owner.store.readLotsForDocument( recordId );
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
