package unnamed;

/**
 * How a document row takes its lots from the stock: the oldest first (FIFO), or the lots picked
 * from the table.
 */
public enum StockMethod {
    FIFO,
    TABLE
}
