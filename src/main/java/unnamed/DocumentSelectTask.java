package unnamed;

/**
 * Runs select for one record and hands the latch to the service. The state field is not set here.
 */
class DocumentSelectTask implements Runnable {

   DataRecord result = null;
   DataRecord record = null;
   DocumentException error = null;
   DocumentState state = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;

   DocumentSelectTask(DocumentService service,
      DataRecord record, CompletionLatch latch) {
      this.service = service;
      this.record = record;
      this.latch = latch;
   }

   public void run() {
      try {
         this.result = this.service.select(record, this.latch);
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
