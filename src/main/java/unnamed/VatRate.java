package unnamed;

/** The values of one VAT rate on an invoice. */
interface VatRate {

    Discount2 a();

    /** Gross, VAT and net. */
    Amount b();

    Amount c();

    Amount d();
}
