package unnamed;

/**
 * A stored password that PasswordCodec cannot read.
 */
class PasswordCodecException extends Exception {

    private static final long serialVersionUID = 1L;

    PasswordCodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
