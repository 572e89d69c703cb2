/*
 * Writes an update for the given key through owner.service.update, passing the DbSession and the
 * two strings in entry, value order, and records any failure in error.
 */
package unnamed;

import pl.com.galnolix.pos72db.DbSession;

class UpdateTask implements Runnable {

        ServiceException error;
        final PosFacade owner;
        
        private CompletionLatch latch;
        private ItemKey key;
        private String first;
        private String second;
        private DbSession database;
        
        public UpdateTask(
                PosFacade owner, CompletionLatch completionLatch, ItemKey id, 
                DbSession db, String entry, String value) {
            this.owner = owner;
            error = null;
            this.latch = null;
            latch = completionLatch;
            key = id;
            first = entry;
            second = value;
            database = db;
        }

        @Override
        public void run() {
            try {
                // No result is kept, so a null error once the latch is counted down is the only
                // sign the update went through; unchecked failures are wrapped below.
                owner.service.update(key, database, first, second);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
