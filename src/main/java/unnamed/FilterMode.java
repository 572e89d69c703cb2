package unnamed;

/**
 * How a filter of a list chooses among the values: all of them, all but the marked ones, or only
 * the marked ones.
 */
public enum FilterMode {
    ALL,
    ALMOST_ALL,
    ALMOST_NONE
}
