package unnamed;

/** A validation's answer as it is given: refresh needed, refused, and the message. */
class BasicValidationResult implements ValidationResult {

    private final boolean refresh;
    private final boolean error;
    private final String message;

    BasicValidationResult(boolean refresh, boolean error, String message) {
        this.refresh = refresh;
        this.error = error;
        this.message = message;
    }

    public boolean requiresRefresh() {
        return refresh;
    }

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
