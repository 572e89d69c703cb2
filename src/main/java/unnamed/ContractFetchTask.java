/*
 * Runs one contract fetch on another thread and leaves the outcome in the package-visible result
 * and error fields for the creator to read. A DocumentException is kept as is and a runtime
 * failure is wrapped with its message and cause. The latch is counted down in finally on success
 * and failure alike.
 */
package unnamed;

class ContractFetchTask implements Runnable {

   DocumentException error = null;
   DataRecord result = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;
   private ItemKey key = null;
   private ItemKey otherKey = null;
   private boolean enabled = false;
   private ItemKey thirdKey = null;
   private int count;
   private int mode = 0;
   private DbList config = null;

   ContractFetchTask(DocumentService service, ItemKey headDocumentKey,
      ItemKey lineDocumentKey, ItemKey contractKey, CompletionLatch latch, DbList config, int count) {
      this.service = service;
      this.latch = latch;
      this.key = headDocumentKey;
      this.otherKey = lineDocumentKey;
      this.enabled = true;
      this.thirdKey = contractKey;
      this.config = config;
      // Every task built here gets mode 4 and enabled set to true, and run passes a further
      // literal true.
      this.mode = 4;
      this.count = count;
   }

   public void run() {
      try {
         this.result = service.fetchContract(this.key, this.otherKey,
            this.thirdKey, this.enabled, true, this.mode, this.config, this.count);
      } catch (DocumentException exc) {
         this.error = exc;
      } catch (java.lang.RuntimeException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } finally {
         this.latch.countDown();
      }
   }
}
