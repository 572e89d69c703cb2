package unnamed;

/**
 * The price source that the line editors and the product editor read prices from.
 */
public interface PriceCalculator {

    /** The VAT rate of goods sold outside the country. */
    Amount getDefaultTaxRate();
}
