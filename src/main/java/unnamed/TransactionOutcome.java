package unnamed;

/**
 * How a transaction on the serial card terminal ended: as its end message says, confirmed by the
 * cashier, or with an end message whose check sum does not match.
 */
enum TransactionOutcome {
    None, Success, SuccessByUser, Failed, FailedLRC
}
