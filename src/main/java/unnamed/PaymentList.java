package unnamed;

/**
 * The payments of a document, one per payment form.
 */
public class PaymentList {
}
