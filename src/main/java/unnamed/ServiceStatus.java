package unnamed;

/**
 * State of the session's service.
 */
public enum ServiceStatus {
    STOPPED,
    RUNNING
}
