package pl.com.galnolix.businfo;

/**
 * Stand-in for the maker's business information library: a question the service could not
 * answer.
 */
@SuppressWarnings("serial")
public class BusinessInfoException extends Exception {

    public BusinessInfoException(String message) {
        super(message);
    }

    public BusinessInfoException(String message, Throwable cause) {
        super(message, cause);
    }
}
