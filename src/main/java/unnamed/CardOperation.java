package unnamed;

/**
 * What the card terminal is asked to do: the gift cards' activation, top-up and check, a payment
 * or refund of the receipt, the day's report and the last transaction.
 */
enum CardOperation {
    ACTIVATE, TOPUP, CHECK, SALE, REFUND, DAY_REPORT, LAST_TRANSACTION
}
