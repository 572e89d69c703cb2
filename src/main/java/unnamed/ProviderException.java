package unnamed;

/**
 * A dictionary entry (VAT rate, measure unit) could not be read.
 */
public class ProviderException extends Exception {

    public ProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
