package unnamed;

/**
 * A server or device the cashier talks to failed to answer or refused the request.
 */
public class ServerException extends Exception {

    private final ErrorType type;

    public ServerException(String message) {
        this(message, (ErrorType) null);
    }

    /** The server refused the request with its error code. */
    public ServerException(int code, String message) {
        this(message + " (" + code + ")");
    }

    public ServerException(String message, Throwable cause) {
        super(message, cause);
        this.type = cause instanceof ServerException ? ((ServerException) cause).type : null;
    }

    public ServerException(String message, ErrorType type) {
        super(message);
        this.type = type;
    }

    /** The kind of failure; null when the thrower gave none. */
    public ErrorType getType() {
        return type;
    }

    public ErrorType getErrorType() {
        return getType();
    }
}
