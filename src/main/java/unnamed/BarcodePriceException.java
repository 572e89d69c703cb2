package unnamed;

/**
 * A barcode gives no price or multiplier of its own.
 */
public class BarcodePriceException extends Exception {

    public BarcodePriceException(String message) {
        super(message);
    }
}
