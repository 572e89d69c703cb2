package pl.com.galnolix.pcpos7.application.main;

/**
 * A setting of the program could not be read or stored.
 */
public class ApplicationException extends Exception {

    public ApplicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
