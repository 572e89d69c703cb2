package unnamed;

/** A stored document could not be read into its view. */
public class DocumentLoadException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public DocumentLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
