package unnamed;

/**
 * A tender of a receipt as the fiscal context lists it; its members come with the payment part.
 */
public class ReceiptTender {
}
