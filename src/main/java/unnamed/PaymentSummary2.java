package unnamed;

/**
 * The summary of a receipt's payments; its members come with the payment part.
 */
public interface PaymentSummary2 {
}
