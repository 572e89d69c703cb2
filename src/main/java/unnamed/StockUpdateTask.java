/*
 * Runnable that performs the stock update for an accept action on a worker thread, keeping any
 * DocumentException for the caller to read through getError.
 */
package unnamed;

class StockUpdateTask implements Runnable {

   public DocumentException getError() {
      return error;
   }


   private CompletionCallback           progress;
   private DocumentException        error;

   final /* synthetic */ AcceptCountAction owner;


   public StockUpdateTask( AcceptCountAction owner, CompletionCallback progress ) {
      this.owner = owner;
      error = null;
      this.progress = progress;
   }


   @Override
   public void run() {
      try {
         owner.owner.inventory.updateStocks( progress );
      }
      catch ( DocumentException e ) {
         e.printStackTrace();
         error = e;
      }
      // complete() runs both after success and after a DocumentException, so a thread waiting on
      // the callback is released either way.
      progress.complete();
   }
}
