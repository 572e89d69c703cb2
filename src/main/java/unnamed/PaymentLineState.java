package unnamed;

/** Whether a payment of a receipt stands or was taken back. */
enum PaymentLineState {
    ACTIVE, CANCELLED;

    boolean isCancelled() {
        return this == CANCELLED;
    }
}
