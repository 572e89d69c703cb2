package unnamed;

/**
 * The payments of one currency (ReceiptPaymentSummary makes it from a receipt): its name, rate,
 * whether it is the default one, and the amounts by payment form and the change.
 */
public interface PaymentSummaryView {

    /** The currency. */
    String a();

    /** The rate. */
    Amount b();

    /** Whether it is the default currency. */
    boolean c();

    /** Cash. */
    Amount e();

    /** Transfers. */
    Amount g();

    /** Payment cards. */
    Amount i();

    /** Checks. */
    Amount m();

    /** Credit cards. */
    Amount p();

    /** Vouchers. */
    Amount s();

    /** Other payment forms. */
    Amount v();

    /** Change given. */
    Amount z();
}
