package pl.com.galnolix.pcpos7.application.main;

/**
 * Mode of work of the session controller.
 */
public enum ControllerMode {
    ONLINE,
    OFFLINE
}
