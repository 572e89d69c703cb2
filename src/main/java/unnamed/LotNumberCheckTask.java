package unnamed;

/**
 * Runs checkLotNumber on a worker thread: the lots that have a number. The caller reads result or
 * error once the latch is released.
 */
class LotNumberCheckTask implements Runnable {

    private CompletionLatch latch = null;
    DataRecord[] result = null;
    ServiceException error = null;
    final LotService owner;
    private String lotNumber;

    LotNumberCheckTask( LotService owner, String lotNumber, CompletionLatch latch ) {
        this.owner = owner;
        this.lotNumber = lotNumber;
        this.latch = latch;
    }

    @Override
    public void run() {
       try {
          result = owner.store.checkLotNumber( lotNumber );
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
