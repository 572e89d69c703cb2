package unnamed;

/**
 * The VAT rate of one edited object, read and written by a VAT rate choice.
 */
interface VatRateHolder {

    Discount2 getVatRate();

    void setVatRate(Discount2 vatRate);
}
