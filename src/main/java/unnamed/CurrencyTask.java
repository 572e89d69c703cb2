/*
 * Loads a list for the given date and index through owner.service.loadList, passing the latch
 * along, and keeps the list in result or the failure in error.
 */
package unnamed;

class CurrencyTask implements Runnable {

        public DbList result;
        ServiceException error;
        final PosFacade owner;
        
        private CalendarDate session;
        private int index;
        private CompletionLatch latch;
        
        CurrencyTask(PosFacade owner, CalendarDate date, int i,  CompletionLatch completionLatch) {
            this.owner = owner;
            result = null;
            error = null;
            this.latch = null;
            latch = completionLatch;
            session = date;
            index = i;
        }

        @Override
        public void run() {
            try {
                result = owner.service.loadList(session, index, latch);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                // Unchecked failures become a ServiceException, so callers check only one error
                // type; countDown in finally still runs.
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
