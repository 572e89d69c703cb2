package unnamed;

/**
 * The result of a payment through a payment handler; its members come with the payment part.
 */
public class PaymentResult {
}
