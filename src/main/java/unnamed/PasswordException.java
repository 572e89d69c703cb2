package unnamed;

/**
 * No database password could be derived from the serial number.
 */
public class PasswordException extends Exception {

    public PasswordException(String message) {
        super(message);
    }
}
