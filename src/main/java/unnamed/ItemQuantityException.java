package unnamed;

/**
 * The quantity of a document's row cannot be taken: the stock does not hold enough of the product.
 */
public class ItemQuantityException extends Exception {

    public ItemQuantityException(String message) {
        super(message);
    }
}
