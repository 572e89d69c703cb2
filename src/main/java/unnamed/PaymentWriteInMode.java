package unnamed;

/**
 * Whether the paid amount must be written in for a payment: never, always, or for cash only.
 */
public enum PaymentWriteInMode {
    NO,
    YES,
    YES_ONLY_CASH
}
