package unnamed;

/**
 * The stock of an edited product.
 */
public interface StockModelBase {

    /** Releases the stock data. */
    void release();
}
