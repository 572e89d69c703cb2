package unnamed;

/**
 * The additional data of a product (its VAT rates) could not be read.
 */
public class ExtensionException extends Exception {

    public ExtensionException(String message) {
        super(message);
    }
}
