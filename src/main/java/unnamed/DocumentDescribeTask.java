package unnamed;

/**
 * Runs describe for one record. The waiter reads result or error once the latch has been counted
 * down.
 */
class DocumentDescribeTask implements Runnable {

   DataRecord result = null;
   DataRecord record = null;
   DocumentException error = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;

   DocumentDescribeTask(DocumentService service,
      DataRecord record, CompletionLatch latch) {
      this.service = service;
      this.record = record;
      this.latch = latch;
   }

   public void run() {
      try {
         this.result = this.service.describe(record);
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
