package unnamed;

/**
 * A dictionary entry (VAT rate, measure unit) could not be read.
 */
public class ProviderException extends ItemLookupException {

    public ProviderException(String message, Throwable cause) {
        super(message, cause);
    }
}
