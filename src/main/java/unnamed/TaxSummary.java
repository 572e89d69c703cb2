package unnamed;

/** The VAT of one rate on a bill. */
interface TaxSummary {

    Discount2 getVatRate();

    /** Net and VAT. */
    Amount getGross();

    Amount getTax();
}
