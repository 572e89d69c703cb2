package unnamed;

/**
 * The payment screen of a receipt; its members come with the payment part.
 */
public class PaymentDialog {
}
