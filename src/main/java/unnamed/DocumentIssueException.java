package unnamed;

/**
 * A document row could not be issued as asked; the correction editor reports it apart from the
 * other document errors.
 */
public class DocumentIssueException extends DocumentException {

    public DocumentIssueException(String message) {
        super(message);
    }
}
