package unnamed;

/**
 * A product is not in the product buffer.
 */
public class ProductException extends Exception {

    public ProductException(String message) {
        super(message);
    }
}
