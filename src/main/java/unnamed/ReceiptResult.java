package unnamed;

/**
 * The product dialog of the sale window (scan, search, price check) and the product it returns; its members come with its callers' part.
 */
public class ReceiptResult {
}
