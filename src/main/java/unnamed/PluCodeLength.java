package unnamed;

/**
 * Weighed barcodes that a scale prints: short (a 4-digit product number) or long (5 digits).
 */
enum PluCodeLength {
    sl_Short, sl_Long
}
