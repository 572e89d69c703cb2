package unnamed;

/**
 * How a document is printed: NORMAL on the printer.
 */
public enum PrintMode {
    NORMAL
}
