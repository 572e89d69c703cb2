package unnamed;

/**
 * Calls updateRange with the dates and flag passed unchanged. There is no result; a null error
 * means success.
 */
class DocumentFlagTask implements Runnable {

   DocumentException error = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;
   private ItemKey key = null;
   private CalendarDate from = null;
   private CalendarDate to = null;
   private boolean flag = false;

   DocumentFlagTask(DocumentService service, ItemKey key,
      CalendarDate from, CalendarDate to, boolean flag, CompletionLatch latch) {
      this.service = service;
      this.latch = latch;
      this.key = key;
      this.from = from;
      this.to = to;
      this.flag = flag;
   }

   public void run() {
      try {
         this.service.updateRange(this.key, this.from, this.to, this.flag);
      } catch (DocumentException exc) {
         this.error = exc;
      } catch (java.lang.RuntimeException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } finally {
         // Released in finally so the waiter is never left blocked.
         this.latch.countDown();
      }
   }
}
