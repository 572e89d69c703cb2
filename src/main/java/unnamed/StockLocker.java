package unnamed;

/**
 * The device driver through which a receipt line locks the stock that it takes.
 */
public interface StockLocker {
}
