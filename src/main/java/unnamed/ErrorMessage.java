package unnamed;

/**
 * An error kept to be shown later (ErrorShower): its text and its cause.
 */
class ErrorMessage {

    private final String text;
    private final Throwable cause;

    ErrorMessage(String text, Throwable cause) {
        this.text = text;
        this.cause = cause;
    }

    String getText() {
        return text;
    }

    Throwable getCause() {
        return cause;
    }
}
