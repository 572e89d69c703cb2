package unnamed;

/**
 * The result counters of a run of a service task of the data exchange (ServiceTask.createResult);
 * a service task counts what it sent on its own counter.
 */
public class ServiceCounters {
}
