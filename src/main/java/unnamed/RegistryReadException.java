package unnamed;

/**
 * A value that the register's parameter records do not hold, or could not be read.
 */
public class RegistryReadException extends Exception {

    private static final long serialVersionUID = 1L;

    public RegistryReadException(String message) {
        super(message);
    }

    public RegistryReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
