/*
 * Logs out the given key through owner.service, keeping the key the service returns in result or
 * the failure in error, and counts the latch down in finally.
 */
package unnamed;

class LogoutTask implements Runnable {

        public ItemKey result;
        
        private ItemKey key;
        ServiceException error;
        private CompletionLatch latch;
        final PosFacade owner;
        
        LogoutTask(PosFacade owner, ItemKey id, CompletionLatch completionLatch) {
            this.owner = owner;
            result = null;
            this.key = null;
            error = null;
            this.latch = null;
            key = id;
            latch = completionLatch;
        }

        @Override
        public void run() {
            try {
                result = owner.service.logout(key);
            } catch (AuthorizationException me) {
                // Authorization, remote and unchecked failures are all rewrapped as
                // ServiceException with the original as cause; a ServiceException itself is stored
                // unchanged.
                error = new ServiceException(me.getMessage(), me);
            } catch (RemoteException re) {
                error = new ServiceException(re.getMessage(), re);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
