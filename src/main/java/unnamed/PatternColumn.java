package unnamed;

/**
 * The columns of the list of movement patterns.
 */
enum PatternColumn {
    LP,
    NAME,
    INCOMEPRODUCTID,
    INCOMEPRODUCTNAME,
    OUTCOMEPRODUCTID,
    OUTCOMEPRODUCTNAME,
    QUANTITY,
    VALUE
}
