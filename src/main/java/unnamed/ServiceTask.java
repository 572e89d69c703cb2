package unnamed;

/**
 * A job of the data exchange that runs on its own thread between start and stop: it reports its
 * messages to the log sink and its progress and end to the latch.
 */
public interface ServiceTask {

    void start(LogSink log, RegisterList registers, CompletionLatch latch) throws TaskStartException;

    void stop();

    /** The counters of the task's results, new for each run. */
    default ServiceCounters createResult() {
        return getCounters();
    }

    /** Same as createResult, as the service export names it. */
    default ServiceCounters getCounters() {
        return new ServiceCounters();
    }

    /** Whether the task can be offered to run; a service export never is. */
    default boolean isAvailable() {
        return true;
    }

    /** True once the task has done its work; a task that runs until it is stopped never is. */
    default boolean isFinished() {
        return false;
    }

    /** Who processes the task's service exports; a task that makes none has nothing to hand it. */
    default void setCallback(ServiceListener callback) {
        setListener(callback);
    }

    /** Same as setCallback, as the service export names it. */
    default void setListener(ServiceListener listener) {
    }
}
