/*
 * Kinds of payment form; only CASH forms are also offered in foreign currencies.
 */
package unnamed;

public enum PaymentKind {
    /**
     * Keep this order: PaymentFormParser.toKindNumber sends each kind's ordinal to the exchange.
     */
    CASH, CARD, CHECK, COUPON, CREDIT, MONEY_TRANSFER, OTHER
}
