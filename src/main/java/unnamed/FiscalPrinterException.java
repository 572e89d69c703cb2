package unnamed;

/**
 * The fiscal printer, or its settings, could not give what was asked.
 */
public class FiscalPrinterException extends Exception {

    public FiscalPrinterException(String message) {
        super(message);
    }
}
