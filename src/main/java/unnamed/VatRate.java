package unnamed;

/** The values of one VAT rate on an invoice, and the rate itself as a receipt prints it. */
interface VatRate extends TaxRate {

    Discount2 getVatRate();

    /** Gross, VAT and net. */
    Amount getGross();

    Amount getTax();

    Amount getNet();
}
