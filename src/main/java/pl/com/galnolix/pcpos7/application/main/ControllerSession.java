package pl.com.galnolix.pcpos7.application.main;

/**
 * The client side of a session that a controller opens.
 */
public interface ControllerSession {
}
