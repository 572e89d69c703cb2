package unnamed;

class DocumentFetchTask implements Runnable {

   String result = null;
   DocumentException error = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;
   private ItemKey key = null;
   private ItemKey otherKey = null;
   private boolean checkOnly = false;
   private boolean ignoreErrors = false;
   private int retries = 0;
   private DbList config = null;
   private String text = null;

   DocumentFetchTask(DocumentService service, ItemKey key, ItemKey otherKey, ExecutionOptions options,
      CompletionLatch latch, DbList config, String text) {
      this.service = service;
      this.latch = latch;
      this.key = key;
      this.otherKey = otherKey;
      // The options are read only once, here, as primitive values, so later changes to the options
      // object do not reach this task.
      this.checkOnly = options.isCheckOnly();
      this.ignoreErrors = options.isIgnoreErrors();
      this.config = config;
      this.retries = options.getRetryCount();
      this.text = text;
   }

   public void run() {
      try {
         result = this.service.fetchDocument(key, this.otherKey, this.checkOnly,
            this.ignoreErrors, this.retries, this.config, this.text);
      } catch (DocumentException exc) {
         this.error = exc;
      } catch (java.lang.RuntimeException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } finally {
         this.latch.countDown();
      }
   }
}
