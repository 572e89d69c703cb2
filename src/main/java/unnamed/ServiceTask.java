package unnamed;

/**
 * A job of the data exchange that runs on its own thread between start and stop: it reports its
 * messages to the log sink and its progress and end to the latch.
 */
public interface ServiceTask {

    void start(LogSink log, RegisterList registers, CompletionLatch latch) throws TaskStartException;

    void stop();
}
