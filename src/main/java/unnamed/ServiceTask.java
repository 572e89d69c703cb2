package unnamed;

/**
 * A job of the data exchange that runs on its own thread between start and stop: it reports its
 * messages to the log sink and its progress and end to the latch.
 */
public interface ServiceTask {

    void start(LogSink log, RegisterList registers, CompletionLatch latch) throws TaskStartException;

    void stop();

    default ServiceCounters getCounters() {
        return new ServiceCounters();
    }

    default ServiceCounters createResult() {
        return getCounters();
    }

    /** Whether the task can be offered to run; a service export never is. */
    default boolean isAvailable() {
        return true;
    }

    /** True once the task has done its work; a task that runs until it is stopped never is. */
    default boolean isFinished() {
        return false;
    }

    default void setListener(ServiceListener listener) {
    }

    default void setCallback(ServiceListener callback) {
        setListener(callback);
    }
}
