package unnamed;

/**
 * The ProfitCard loyalty service's session: its log, and the transactions that the server did not
 * take, kept to be sent again.
 */
class ProfitCardContext {

    final AppLogger logger;
    final java.util.Queue<QueuedRequest> queue = new java.util.concurrent.ConcurrentLinkedQueue<QueuedRequest>();

    ProfitCardContext(AppLogger logger) {
        this.logger = logger;
    }
}
