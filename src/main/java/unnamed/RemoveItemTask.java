/*
 * Removes the item with the given key through owner.service. With no return value, success shows
 * only as error staying null once the latch has been counted down.
 */
package unnamed;

class RemoveItemTask implements Runnable {

    ServiceException error;
    final PosFacade owner;
        
        private ItemKey key;
        private CompletionLatch latch;
        
        RemoveItemTask(PosFacade owner, ItemKey id, CompletionLatch completionLatch) {
            this.owner = owner;
            error = null;
            this.latch = null;
            key = id;
            latch = completionLatch;
        }

        @Override
        public void run() {
            try {
                owner.service.removeItem(key);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                // Unchecked and remote failures share the same wrapping into a ServiceException,
                // with the original as cause.
                error = new ServiceException(re.getMessage(), re);
            } catch (RemoteException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
