package unnamed;

/**
 * Data of the back-office documents could not be read.
 */
public class DataProviderException extends Exception {
}
