package unnamed;

class DocumentIndexTask implements Runnable {

   DocumentException error = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;
   private ItemKey key = null;
   /**
    * Holds -1 until the constructor stores the caller's position.
    */
   private int position = -1;

   DocumentIndexTask(DocumentService service,
      ItemKey key, int position, CompletionLatch latch) {
      this.service = service;
      this.latch = latch;
      this.key = key;
      this.position = position;
   }

   public void run() {
      try {
         this.service.setPosition(this.key, this.position);
      } catch (DocumentException exc) {
         this.error = exc;
      } catch (java.lang.RuntimeException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } finally {
         this.latch.countDown();
      }
   }
}
