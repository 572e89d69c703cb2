package unnamed;

import java.util.logging.Logger;

/**
 * What the register's services take from the running program: a latch to wait on a worker
 * thread, and the event log.
 */
final class PosContext {

    private PosContext() {
    }

    static CompletionCallback createLatch() {
        return AppContext.createCallback();
    }

    static Logger getLogger() {
        return AppContext.logger();
    }
}
