package unnamed;

/** An item of a printed invoice. */
interface InvoiceItem {

    String getName();

    /** Quantity. */
    Amount getQuantity();

    /** Gross and net unit price. */
    Amount getGrossPrice();

    Amount getNetPrice();

    /** Gross and net unit price before the discount. */
    Amount getGrossPriceBeforeDiscount();

    Amount getNetPriceBeforeDiscount();

    /** The discount (negative) or surcharge. */
    Amount getDiscount();

    /** Net value. */
    Amount getNetValue();

    /** Gross value. */
    Amount getGrossValue();

    /** The VAT rate. */
    String getVatRate();

    /** VAT. */
    Amount getVat();

    /** Unit. */
    String getUnit();
}
