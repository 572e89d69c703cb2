package unnamed;

/** The cash of one currency in a cashier report: rate, amounts by payment form, change and state. */
interface CurrencyEntry {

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
