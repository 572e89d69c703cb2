package unnamed;

import java.util.ArrayList;

class DocumentPrintTask implements Runnable {

   DataRecord result = null;
   private DataRecord record = null;
   private ArrayList<DocumentItem2> items = null;
   private DataRecord sourceRecord = null;
   private DataRecord targetRecord = null;
   private DataRecord templateRecord = null;
   DocumentException error = null;
   private CompletionLatch latch = null;
   private DocumentService service = null;
   private ItemKey firstKey = null;
   private ItemKey secondKey = null;

   DocumentPrintTask(DocumentService service,
      DataRecord record, ArrayList<DocumentItem2> items,
      DataRecord sourceRecord, DataRecord targetRecord,
      DataRecord templateRecord, ItemKey firstKey, ItemKey secondKey,
      CompletionLatch latch) {
      this.service = service;
      this.record = record;
      this.items = items;
      this.sourceRecord = sourceRecord;
      this.targetRecord = targetRecord;
      this.templateRecord = templateRecord;
      this.firstKey = firstKey;
      this.secondKey = secondKey;
      this.latch = latch;
   }

   public void run() {
      try {
         // The latch is handed to print and is counted down again in finally. Each run therefore
         // adds one count-down of its own on top of whatever print does with the latch.
         this.result = service.print(this.record, this.items,
            this.sourceRecord, this.targetRecord,
            this.templateRecord, this.firstKey, this.secondKey,
            this.latch);
      } catch (DocumentException exc) {
         this.error = exc;
      } catch (java.lang.RuntimeException exc) {
         this.error = new DocumentException(exc.getMessage(), exc);
      } finally {
         this.latch.countDown();
      }
   }
}
