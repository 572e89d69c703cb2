/*
 * Fetches the full list from owner.service.listAll into result, or records the failure in error,
 * and counts the latch down afterwards on both paths.
 */
package unnamed;

class FetchTask2 implements Runnable {

        public DbList result;
        ServiceException error;
        private CompletionLatch latch;
        final PosFacade owner;
        
        FetchTask2(PosFacade owner, CompletionLatch completionLatch) {
            this.owner = owner;
            result = null;
            error = null;
            this.latch = null;
            latch = completionLatch;
        }

        @Override
        public void run() {
            try {
                result = owner.service.listAll();
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                // Wrapping keeps error typed as ServiceException, while the cause keeps the
                // original exception.
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
