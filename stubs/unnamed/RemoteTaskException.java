package unnamed;

/**
 * Stand-in for the error of a remote task whose data or result cannot be handed over.
 */
public class RemoteTaskException extends Exception {

    public RemoteTaskException(String message) {
        super(message);
    }
}
