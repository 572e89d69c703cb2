package unnamed;

/**
 * Whether a barcode that finds no product is tried as a customer card: no, always, or only for
 * registered cards.
 */
public enum BarcodeCardMode {
    NO,
    YES_ALWAYS,
    YES_REGISTERED_CARDS
}
