/*
 * Asks owner.service.check whether the key is valid and stores the answer in valid or the failure
 * in error, counting the latch down in finally after either field is set.
 */
package unnamed;

class CheckTask implements Runnable {

    public boolean valid;
    ServiceException error;
    final PosFacade owner;
        
        private ItemKey key;
        private CompletionLatch latch;
        
        CheckTask(PosFacade owner, ItemKey id, CompletionLatch completionLatch) {
            this.owner = owner;
            // Stays false when the check throws, so read error before trusting valid.
            valid = false;
            error = null;
            this.latch = null;
            key = id;
            latch = completionLatch;
        }

        @Override
        public void run() {
            try {
                valid = owner.service.check(key);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
