package unnamed;

public enum ReceiptState {
    IDLE, STARTED, OPEN, PAYMENT, ACTIVATED, PRINTED, FINISHED, COMPLETED, INACTIVE_SAVED, ERROR;

    /** A receipt begun and not closed is cancelled only with the right to it. */
    public boolean isCancellable() {
        return this == STARTED || this == OPEN || this == PAYMENT;
    }

    /** No state of this program's receipts is a kitchen one: kitchen orders come with gastronomy. */
    public boolean isSentToKitchen() {
        return false;
    }
}
