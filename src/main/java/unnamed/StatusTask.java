/*
 * Reads the status record for the given key via owner.service.status into result, or stores the
 * failure in error, then counts the latch down.
 */
package unnamed;

class StatusTask implements Runnable {

        public DataRecord result;
        ServiceException error;
        final PosFacade owner;        
        private ItemKey key;
        private CompletionLatch latch;
        
        StatusTask(PosFacade owner, ItemKey id, CompletionLatch completionLatch) {
            this.owner = owner;
            result = null;
            error = null;
            this.latch = null;
            key = id;
            latch = completionLatch;
        }

        @Override
        public void run() {
            try {
                result = owner.service.status(key);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                // Unchecked failures are wrapped, so error is always a ServiceException and result
                // stays null.
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
