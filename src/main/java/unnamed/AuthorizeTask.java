/*
 * Runs one authorization call against owner.service on whatever thread executes it. It keeps the
 * returned record in result or the failure in error, and calls latch.countDown() last in every
 * case, so whoever shares the latch can then collect the outcome.
 */
package unnamed;

class AuthorizeTask implements Runnable {

    AuthorizationException error;
    DataRecord result;
    final PosFacade owner;
        
        private ItemKey key;
        private AuthorizationPolicy policy;
        private DataRecord token;
        private CompletionLatch latch;
        
        private boolean flag;

        AuthorizeTask(
                PosFacade owner, CompletionLatch completionLatch, ItemKey id, 
                AuthorizationPolicy value, DataRecord record, boolean wasRequired) {
            this.owner = owner;
            error = null;
            result = null;
            this.latch = null;
            flag = true;
            key = id;
            policy = value;
            token = record;
            latch = completionLatch;
            flag = wasRequired;
        }

        @Override
        public void run() {
            try {
                result = owner.service.authorize(key, policy, token, flag);
            } catch (AuthorizationException me) {
                error = me;
            } catch (RuntimeException re) {
                // Unchecked failures are wrapped as OTHER_ERROR, so error holds every failure as
                // an AuthorizationException.
                error = new AuthorizationException(AuthorizationError.OTHER_ERROR, re.getMessage(), re);
            } finally {
                latch.countDown();
            }
        }
    }
