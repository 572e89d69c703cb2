/*
 * Invalidates the item with the given key through owner.service. There is no result, so a null
 * error once the latch is counted down is the only sign of success.
 */
package unnamed;

class InvalidateTask implements Runnable {

    ServiceException error;
    final PosFacade owner;
        
        private ItemKey key;
        private CompletionLatch latch;
        
        InvalidateTask(PosFacade owner, ItemKey id, CompletionLatch completionLatch) {
            this.owner = owner;
            error = null;
            this.latch = null;
            key = id;
            latch = completionLatch;
        }

        @Override
        public void run() {
            try {
                owner.service.invalidate(key);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                // Unchecked and remote failures are wrapped, so error is always a
                // ServiceException.
                error = new ServiceException(re.getMessage(), re);
            } catch (RemoteException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
