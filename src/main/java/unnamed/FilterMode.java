package unnamed;

/**
 * How a filter of a list chooses among the values: all of them, all but the marked ones, only
 * the marked ones, or none.
 */
public enum FilterMode {
    ALL,
    ALMOST_ALL,
    ALMOST_NONE,
    NONE
}
