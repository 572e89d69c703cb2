package unnamed;

/**
 * No operator is logged in, so the session has no state to give.
 */
public class NoConfigException extends Exception {

    public NoConfigException(String message) {
        super(message);
    }
}
