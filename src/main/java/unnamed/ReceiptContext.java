package unnamed;

/**
 * The receipt as the loyalty service and the cashier events are handed it: its editor.
 */
public class ReceiptContext {

    final ReceiptEditor receipt;

    public ReceiptContext(ReceiptEditor receipt) {
        this.receipt = receipt;
    }
}
