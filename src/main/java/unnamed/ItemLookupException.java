package unnamed;

/**
 * An entry of a dictionary (an item, a VAT rate, a measure unit) could not be looked up.
 */
public class ItemLookupException extends Exception {

    public ItemLookupException(String message, Throwable cause) {
        super(message, cause);
    }
}
