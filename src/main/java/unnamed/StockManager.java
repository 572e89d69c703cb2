package unnamed;

/**
 * The stock of the products; its members come with the stock part.
 */
public class StockManager {
}
