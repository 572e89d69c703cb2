package unnamed;

/**
 * How far sale is blocked: not at all, completely, or to the products of the stocktaking.
 */
public enum SaleBlockLevel {
    BRAK,
    CALKOWITY,
    TYLKO_TOWARY_Z_REMANENTU
}
