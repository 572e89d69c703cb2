package unnamed;

/**
 * A stock document could not be made or opened in the back office.
 */
public class DocumentException2 extends DocumentException {

    public DocumentException2(String message, Throwable cause) {
        super(message, cause);
    }
}
