package unnamed;

/**
 * A date or descriptor text could not be read. Unchecked: the date reads that the customer buffer
 * guards (CalendarDate.getDate) declare none.
 */
public class DescriptorParseException extends RuntimeException {

    public DescriptorParseException(String message) {
        super(message);
    }

    public DescriptorParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
