package unnamed;

import java.util.ArrayList;

/**
 * Loads a record together with its items. The list is passed by reference, so any changes the
 * service makes reach the caller.
 */
class DocumentLoadTask implements Runnable {

   DataRecord result = null;
   DataRecord record = null;
   DocumentException error = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;
   private ArrayList<DocumentItem2> items = null;

   DocumentLoadTask(DocumentService service,
      DataRecord record, ArrayList<DocumentItem2> items, CompletionLatch latch) {
      this.service = service;
      this.record = record;
      this.latch = latch;
      this.items = items;
   }

   public void run() {
      try {
         this.result = this.service.load(this.record, this.items, this.latch);
      } catch (DocumentException exc) {
         this.error = exc;
      } catch (java.lang.RuntimeException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } finally {
         // Released in finally, even on failure.
         this.latch.countDown();
      }
   }
}
