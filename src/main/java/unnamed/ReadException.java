package unnamed;

/**
 * A failure to read data from the database or another source; the message says what was being read
 * and the cause is kept.
 */
public class ReadException extends Exception {

    private static final long serialVersionUID = 1L;

    public ReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
