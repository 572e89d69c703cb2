package unnamed;

/**
 * The POS service over the measure units failed.
 */
public class PosServiceException extends Exception {

    public PosServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
