package unnamed;

/**
 * A back-office or database service call failed.
 */
public class ServiceException extends Exception {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public String getDescription() {
        return getMessage();
    }
}
