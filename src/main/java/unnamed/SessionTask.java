/*
 * Queries a date range for the given key through owner.service.queryRange and keeps the returned
 * cursor in result or the failure in error, counting the latch down in finally.
 */
package unnamed;

class SessionTask implements Runnable {

    public ResultCursor result;
    ServiceException error;
    final PosFacade owner;
                
        private CalendarDate from;
        private CalendarDate to;
        private ItemKey key;
        private CompletionLatch latch;
        
        SessionTask(
                PosFacade owner, CompletionLatch completionLatch, CalendarDate id, 
                CalendarDate date, ItemKey itemKey) {
            this.owner = owner;
            result = null;
            error = null;
            this.from = null;
            this.to = null;
            this.key = null;
            this.latch = null;
            latch = completionLatch;
            // The constructor parameter named id is the start date and date is the end date; they
            // are passed to queryRange in that order.
            from = id;
            to = date;
            key = itemKey;
        }

        @Override
        public void run() {
            try {
                result = owner.service.queryRange(from, to, key);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
