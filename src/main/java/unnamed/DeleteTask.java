/*
 * Deletes the target record through owner.service and keeps the record the service returns in
 * result, or the failure in error, then counts the latch down whatever happened.
 */
package unnamed;

class DeleteTask implements Runnable {

        public DataRecord result;
        ServiceException error;
        private DataRecord target;
        private CompletionLatch latch;
        final PosFacade owner;
        
        DeleteTask(PosFacade owner, DataRecord value, CompletionLatch completionLatch) {
            this.owner = owner;
            result = null;
            error = null;
            this.latch = null;
            target = value;
            latch = completionLatch;
        }

        @Override
        public void run() {
            try {
                result = owner.service.delete(target);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                // Unchecked and remote failures are both wrapped in a ServiceException with the
                // original as cause, leaving result null.
                error = new ServiceException(re.getMessage(), re);
            } catch (RemoteException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
