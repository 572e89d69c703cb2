package unnamed;

/**
 * Runs readActiveLots on a worker thread: the active lots from the first one on. The caller reads
 * result or error once the latch is released.
 */
class ActiveLotsTask implements Runnable {

    private CompletionLatch latch = null;
    DbList result = null;
    ServiceException error = null;
    final LotService owner;
    private int first;

    ActiveLotsTask( LotService owner, int first, CompletionLatch latch ) {
        this.owner = owner;
        this.first = first;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          result = owner.store.readActiveLots( first );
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
