package unnamed;

/** The VAT of one rate on a bill. */
interface TaxSummary {

    Discount2 a();

    /** Net and VAT. */
    Amount b();

    Amount c();
}
