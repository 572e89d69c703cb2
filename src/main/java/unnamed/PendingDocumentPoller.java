package unnamed;

import java.util.logging.Level;

class PendingDocumentPoller implements Runnable {

   private CalendarDate lastPendingUpdate;
   private CalendarDate lastContractUpdate;
   private int intervalMillis;
   volatile boolean stopped;
   final PendingDocumentManager manager;

   public PendingDocumentPoller(PendingDocumentManager manager, int intervalMillis) {
      lastPendingUpdate = null;
      lastContractUpdate = null;
      this.intervalMillis = 20000;
      stopped = false;
      this.manager = manager;
      this.intervalMillis = intervalMillis;
   }

   public void stop() {
      stopped = true;
   }

   public void run() {
      long nextRefresh = 0L;
      while (!stopped)
         try {
            // nextRefresh starts at 0, so the first cycle runs at once.
            if (System.currentTimeMillis() > nextRefresh) {
               nextRefresh = System.currentTimeMillis() + (long)intervalMillis;
               ResultCursor pendingSet = manager.documentReader.readPendingDocuments(lastPendingUpdate);
               CalendarDate pendingDate = manager.buffer.updateFromDocuments(pendingSet);
               // The watermark moves only when a row was kept, so an empty poll asks again from
               // the same point.
               if (pendingDate != null)
                  lastPendingUpdate = pendingDate;
               ResultCursor contractSet = manager.documentReader.readContracts(lastContractUpdate);
               CalendarDate contractDate = manager.buffer.updateFromContracts(contractSet);
               if (contractDate != null)
                  lastContractUpdate = contractDate;
               manager.refresh();
               manager.buffer.prune();
               // Resetting here makes the interval count from the end of a cycle. After a failed
               // cycle, the value set at its start still delays the retry.
               nextRefresh = System.currentTimeMillis() + (long)intervalMillis;
            }
            Thread.sleep(100L);
         } catch (java.lang.Throwable e) {
            manager.logger.log(Level.SEVERE, "[TPendingDocumentManager.run] " + e.getMessage(), e);
         }
   }
}
