package unnamed;

/**
 * Posts one document. There is no result; a null error after the latch means success.
 */
class DocumentPostTask implements Runnable {

   DocumentException error = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;
   private ItemKey key = null;

   DocumentPostTask(DocumentService service, ItemKey key, CompletionLatch latch) {
      this.service = service;
      this.latch = latch;
      this.key = key;
   }

   public void run() {
      try {
         this.service.post(key);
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
