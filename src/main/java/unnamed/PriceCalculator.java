package unnamed;

/**
 * The price source that the line editors and the product editor read prices from.
 */
public interface PriceCalculator {

    /** The VAT rate of goods sold outside the country. */
    Amount getDefaultTaxRate();

    /** The stored product of the id, with its codes. */
    DocumentRecord readProduct(Amount productId) throws ProductException;

    /** The products that carry the code. */
    java.util.List<ProductRef> findRelated(String code) throws ProductException;
}
