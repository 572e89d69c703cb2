package unnamed;

/**
 * A filter on one column of a list.
 */
interface ColumnFilter {
}
