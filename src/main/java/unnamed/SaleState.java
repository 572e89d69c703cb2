package unnamed;

/**
 * The payments of a receipt being paid: what is left to pay, and the payments booked on the
 * receipt, which is saved and printed with them.
 */
public class SaleState {

    private final ReceiptEditor receipt;
    /** The receipt's payments, one list a currency; none before the first payment. */
    PaymentLists payments;

    SaleState(ReceiptEditor receipt) {
        this.receipt = receipt;
    }

    /** What is left to pay: the receipt's total less its payments, negative when they exceed it. */
    public Amount getBalance() {
        return payments == null ? receipt.getTotal() : receipt.getTotal().subtract(payments.getAmount());
    }

    /** Books the payments taken on the receipt; a receipt that closes by itself closes once they cover it. */
    public void complete() {
        receipt.paymentReceipt = payments;
        if (receipt.document.autoClose && getBalance().signum() <= 0) {
            receipt.document.close();
        }
    }
}
