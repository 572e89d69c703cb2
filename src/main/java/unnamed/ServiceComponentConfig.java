package unnamed;

/**
 * Configuration of the session's service as a request or a card operation reads it: the operator
 * it runs for.
 */
public interface ServiceComponentConfig {

    ItemKey getOperatorKey();
}
