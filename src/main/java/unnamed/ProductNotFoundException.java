package unnamed;

/**
 * No product has the code that was looked for.
 */
public class ProductNotFoundException extends Exception {

    public ProductNotFoundException(String message) {
        super(message);
    }
}
