package unnamed;

/**
 * A record could not be converted: the registry failed to save it.
 */
public class ConverterServiceException extends Exception {

    public ConverterServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
