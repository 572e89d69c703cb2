package unnamed;

/**
 * The payment configuration of a receipt; its members come with the payment part.
 */
public class PaymentConfig {
}
