package unnamed;

/**
 * Configuration of a component of the session's service, sent with a request.
 */
public interface ServiceComponentConfig {
}
