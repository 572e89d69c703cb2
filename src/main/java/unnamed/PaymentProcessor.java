package unnamed;

/**
 * Pays a payment line through the session of its form's service, for the amount due on the
 * receipt; a refused session is shown.
 */
public class PaymentProcessor {

    public void process(AppContext frame, PaymentSessionHost host, Sale sale, Amount amount, ReceiptEditor receipt) {
        try {
            host.pay(new PaymentUiCallback(frame), sale, "", amount, receipt.getId());
        } catch (PaymentException2 e) {
            frame.showError(NonFoodMessages.getInstance().getString("TVEReceiptPayment.Blad"), e.getMessage());
        }
    }
}
