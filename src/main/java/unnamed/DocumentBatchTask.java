package unnamed;

class DocumentBatchTask implements Runnable {

   DataRecord result = null;
   DocumentException error = null;
   private DocumentService service = null;
   private CompletionLatch latch = null;
   private DataRecord first = null;
   private DataRecord second = null;
   private DataRecord[] records = null;
   private int count;
   private DbList config = null;

   DocumentBatchTask(DocumentService service,
      DataRecord first, DataRecord second, DataRecord[] records, int count,
      TypedList config, CompletionLatch latch) {
      this.service = service;
      this.latch = latch;
      this.first = first;
      this.second = second;
      this.records = records;
      this.count = count;
      this.config = config;
   }

   public void run() {
      try {
         // The latch goes to the service as well and is counted down again in finally.
         this.service.processBatch(this.first, this.second,
            this.records, this.count, config, this.latch);
      } catch (DocumentException exc) {
         this.error = exc;
      } catch (DataException2 exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } catch (java.lang.RuntimeException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } finally {
         this.latch.countDown();
      }
   }
}
