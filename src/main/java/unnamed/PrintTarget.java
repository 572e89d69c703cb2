package unnamed;

/**
 * Цель печати.
 *
 */
public enum PrintTarget {
    /**
     * Output goes to a file, a single printer or a PosGroup.
     */
    File, SinglePrinter, PosGroup
}
