package unnamed;

/**
 * The values that the audit log records as they are entered, before they are checked.
 */
enum ValidationField {
    QUANTITY,
    WEIGHT;

    /** The weight read off the scale, as the waste document's weight entry names it. */
}
