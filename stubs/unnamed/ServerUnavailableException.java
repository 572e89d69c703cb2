package unnamed;

/**
 * Stand-in for the maker's server client library (its exception): the server could not be reached
 * or did not answer.
 */
public class ServerUnavailableException extends Exception {

    public ServerUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
