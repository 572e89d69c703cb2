package unnamed;

/**
 * How a sale treats stock: not checked (NO), locked for the sold quantity (YES), or compared and
 * only reported (INFO).
 */
public enum StockMode {
    NO,
    YES,
    INFO
}
