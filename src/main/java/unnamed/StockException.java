package unnamed;

/**
 * Stock does not hold the quantity that a line asks for; the message names what is available.
 */
public class StockException extends Exception {

    public StockException(String message) {
        super(message);
    }
}
