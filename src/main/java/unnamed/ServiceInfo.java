package unnamed;

/**
 * Description of a service configured for a client of the session.
 */
public interface ServiceInfo {
}
