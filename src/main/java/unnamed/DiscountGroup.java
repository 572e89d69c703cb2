package unnamed;

/**
 * The group that a line's discount belongs to: a line moved from a split bill keeps its discount
 * apart from the receipt's own.
 */
public enum DiscountGroup {
    ReceiptSplit
}
