/*
 * Saves a string for the given key through owner.service.save, passing the caller's ItemMapper,
 * and records any failure in error; there is no result field.
 */
package unnamed;

class SaveTask implements Runnable {

        ServiceException error;
        final PosFacade owner;
        
        private ItemMapper mapper;
        private ItemKey key;
        private String text;
        private CompletionLatch latch;
        
        SaveTask(PosFacade owner, ItemMapper itemMapper, ItemKey id, String value, CompletionLatch completionLatch) {
            this.owner = owner;
            error = null;
            this.latch = null;
            mapper = itemMapper;
            key = id;
            latch = completionLatch;
            text = value;
        }

        @Override
        public void run() {
            try {
                owner.service.save(mapper, key, text);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                // Unchecked and remote failures are wrapped into a ServiceException with the
                // original as cause, and finally counts the latch down after error is set.
                error = new ServiceException(re.getMessage(), re);
            } catch (RemoteException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
