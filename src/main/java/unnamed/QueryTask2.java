/*
 * Runs a text query for the given key and name against the given DbSession via
 * owner.service.queryText, keeping the returned string in text or the failure in error.
 */
package unnamed;

import pl.com.galnolix.pos72db.DbSession;

class QueryTask2 implements Runnable {

        String text;
        ServiceException error;
        final PosFacade owner;
        
        private ItemKey key;
        private DbSession database;
        private String name;
        private CompletionLatch latch;
        
        QueryTask2(PosFacade owner, ItemKey id, CompletionLatch completionLatch, DbSession db, String entry) {
            this.owner = owner;
            text = null;
            error = null;
            this.key = null;
            this.database = null;
            this.latch = null;
            key = id;
            latch = completionLatch;
            database = db;
            name = entry;
        }

        @Override
        public void run() {
            try {
                // The session and name are passed through unchanged. countDown in finally runs
                // after text or error is assigned, even when the query throws.
                text = owner.service.queryText(key, database, name);
            } catch (ServiceException se) {
                error = se;
            } catch (RuntimeException re) {
                error = new ServiceException(re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
