package unnamed;

/**
 * How a receipt list shows a document item: a sold line, a voided (storno) line, or the ghost line
 * that stands under a voided one.
 */
public enum LineType {
    NORMAL,
    STORNO,
    STORNO_GHOST
}
