package unnamed;

/**
 * How a product gets its PLU number on a scale: the next free number of the range, or the
 * product number of its weighed barcode.
 */
enum PluCreationMode {
    cm_Auto, cm_Barcode
}
