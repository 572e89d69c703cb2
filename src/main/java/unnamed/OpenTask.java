/*
 * Opens a report for the given key through owner.service.openReport, passing the entry flag on,
 * and stores it in report or the failure in error before counting the latch down.
 */
package unnamed;

class OpenTask implements Runnable {

        DataRecord result;
        ServiceException error;
        ReportData report;
        final PosFacade owner;
        
        private ItemKey key;
        private boolean flag;
        private CompletionLatch latch;
        
        OpenTask(PosFacade owner, ItemKey id, boolean wasEntryRequired, CompletionLatch completionLatch) {
            this.owner = owner;
            result = null;
            error = null;
            report = null;
            this.flag = false;
            this.latch = null;
            key = id;
            flag = wasEntryRequired;
            latch = completionLatch;
        }

        @Override
        public void run() {
            try {
                report = owner.service.openReport(key, flag);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                // An unchecked failure leaves report null and sets error to a ServiceException
                // whose cause is the original.
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
