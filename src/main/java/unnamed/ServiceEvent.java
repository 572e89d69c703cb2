package unnamed;

/**
 * An event that a service of the session reports to its controller.
 */
public interface ServiceEvent {
}
