package unnamed;

/**
 * Runs fetchHead for one record. The waiter reads result or error once the latch has been counted
 * down.
 */
class DocumentHeadTask implements Runnable {

   DataRecord result = null;
   DocumentException error = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;
   private DataRecord record = null;

   DocumentHeadTask(DocumentService service,
      DataRecord recordKey, CompletionLatch latch) {
      this.service = service;
      this.latch = latch;
      this.record = recordKey;
   }

   public void run() {
      try {
         this.result = this.service.fetchHead(this.record);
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
