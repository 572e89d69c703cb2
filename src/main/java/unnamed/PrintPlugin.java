package unnamed;

/**
 * A plug-in that the program loads by name (loyalty, coupons) and that prints its own part of a
 * receipt; the receipt's event handlers hand it on to the sale window.
 */
public interface PrintPlugin {

    /** Prints the plug-in's part of the receipt of the id; the result holds the lines it printed. */
    PrintResult print(ItemKey receiptId, ReceiptContext receipt);
}
