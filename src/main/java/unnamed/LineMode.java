package unnamed;

/**
 * What an imported line carries besides its code: a quantity, or a quantity and a price (with a
 * name, too, for the last kind). None for a line of no known kind.
 */
public enum LineMode {
    None, BarcodeQuantity, BarcodeQuantityPrice, BarcodeQuantityPriceName
}
