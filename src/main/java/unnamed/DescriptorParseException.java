package unnamed;

/**
 * A date or descriptor text could not be read.
 */
public class DescriptorParseException extends Exception {

    public DescriptorParseException(String message) {
        super(message);
    }

    public DescriptorParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
