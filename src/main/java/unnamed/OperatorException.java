package unnamed;

/** An operator of the register could not be found or read. */
public class OperatorException extends Exception {

    private static final long serialVersionUID = 1L;

    public OperatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
