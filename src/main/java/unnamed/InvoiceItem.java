package unnamed;

/** An item of a printed invoice. */
interface InvoiceItem {

    String a();

    /** Quantity. */
    Amount b();

    /** Gross and net unit price. */
    Amount c();

    Amount d();

    /** Gross and net unit price before the discount. */
    Amount e();

    Amount f();

    /** The discount (negative) or surcharge. */
    Amount g();

    /** Net value. */
    Amount h();

    /** Gross value. */
    Amount i();

    /** The VAT rate. */
    String j();

    /** VAT. */
    Amount l();

    /** Unit. */
    String s();
}
