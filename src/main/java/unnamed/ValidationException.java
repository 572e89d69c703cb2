package unnamed;

/**
 * Entered data that breaks a rule of the document or product being edited.
 */
public class ValidationException extends DocumentException {

    public ValidationException(String message) {
        super(message);
    }
}
