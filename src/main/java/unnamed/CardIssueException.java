package unnamed;

/** A printout that failed on the printer. */
public class CardIssueException extends FiscalException {

    public CardIssueException(String message, Throwable cause) {
        super(message, cause);
    }
}
