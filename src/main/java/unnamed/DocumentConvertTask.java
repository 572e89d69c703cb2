package unnamed;

/**
 * Uses a DocumentConverter rather than the service. Remote and service failures are turned into
 * DocumentException for the waiter.
 */
class DocumentConvertTask implements Runnable {

   DataRecord result = null;
   DocumentException error = null;
   private DataRecord record = null;
   private CompletionLatch latch = null;
   private DocumentConverter converter = null;

   DocumentConvertTask(DocumentConverter converter,
      DataRecord record, CompletionLatch latch) {
      this.converter = converter;
      this.record = record;
      this.latch = latch;
   }

   public void run() {
      try {
         this.result = this.converter.convert(record);
      } catch (java.lang.RuntimeException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } catch (ConverterRemoteException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } catch (ConverterServiceException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } finally {
         // Released in finally, even on failure.
         this.latch.countDown();
      }
   }
}
