package unnamed;

/**
 * The receipt's lines as the fiscal printout and the receipt table read them; its members come with the line editing part.
 */
public interface FiscalReceipt {
}
