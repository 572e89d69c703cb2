package unnamed;

/**
 * Runs encode for one record. The waiter reads result or error once the latch has been counted
 * down.
 */
class DocumentEncodeTask implements Runnable {

   DataRecord result = null;
   DocumentException error = null;
   private DataRecord record = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;

   DocumentEncodeTask(DocumentService service,
      DataRecord record, CompletionLatch latch) {
      this.service = service;
      this.record = record;
      this.latch = latch;
   }

   public void run() {
      try {
         this.result = this.service.encode(record);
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
