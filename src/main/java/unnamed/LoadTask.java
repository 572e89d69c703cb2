/*
 * Loads the record for the given key through owner.service into result and counts the latch down
 * in finally.
 */
package unnamed;

class LoadTask implements Runnable {

        public DataRecord result;
        CashierException error;
        final PosFacade owner;
        
        private ItemKey key;
        private CompletionLatch latch;
        
        LoadTask(PosFacade owner, CompletionLatch completionLatch, ItemKey id) {
            this.owner = owner;
            result = null;
            error = null;
            this.key = null;
            this.latch = null;
            latch = completionLatch;
            key = id;
        }

        @Override
        public void run() {
            try {
                result = owner.service.loadRecord(key);
            } catch (Throwable ex) {
                error = new CashierException(ex.getMessage(), ex);
            } finally {
                latch.countDown();
            }
        }
    }
