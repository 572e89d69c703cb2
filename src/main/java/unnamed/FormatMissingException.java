package unnamed;

/**
 * No format is defined for what is asked: no card or weight code format, or no logged-in operator
 * whose role could be read.
 */
public class FormatMissingException extends Exception {

    public FormatMissingException(String message) {
        super(message);
    }
}
