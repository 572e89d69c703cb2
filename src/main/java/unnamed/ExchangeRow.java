package unnamed;

/**
 * The column of an exchange table whose editability is asked for a row.
 */
public interface ExchangeRow {
}
