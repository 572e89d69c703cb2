package unnamed;

/**
 * A call to the back-office service broke off, as when the connection is lost.
 */
public class ServiceCallException extends Exception {
}
