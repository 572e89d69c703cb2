package unnamed;

/** The values of one VAT rate on an invoice, and the rate itself as a receipt prints it. */
interface VatRate extends TaxRate {

    Discount2 a();

    /** Gross, VAT and net. */
    Amount b();

    Amount c();

    Amount d();
}
