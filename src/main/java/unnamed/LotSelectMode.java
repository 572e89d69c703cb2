package unnamed;

/**
 * How the lots of a sold quantity are found: none, chosen automatically, or picked from a table.
 */
public enum LotSelectMode {
    NO,
    AUTO,
    SELECT_FROM_TABLE
}
