package unnamed;

/**
 * The payments of one currency (ReceiptPaymentSummary makes it from a receipt): its name, rate,
 * whether it is the default one, and the amounts by payment form and the change.
 */
public interface PaymentSummaryView {

    /** The currency. */
    String getCurrencyName();

    /** The rate. */
    Amount getRate();

    /** Whether it is the default currency. */
    boolean isDefaultCurrency();

    /** Cash. */
    Amount getCashRounding();

    /** Transfers. */
    Amount getMoneyTransferRounding();

    /** Payment cards. */
    Amount getCardRounding();

    /** Checks. */
    Amount getCheckRounding();

    /** Credit cards. */
    Amount getCreditRounding();

    /** Vouchers. */
    Amount getCouponRounding();

    /** Other payment forms. */
    Amount getOtherRounding();

    /** Change given. */
    Amount getChangeInCurrency();
}
