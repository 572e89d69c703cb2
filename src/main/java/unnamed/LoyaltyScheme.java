package unnamed;

/**
 * The discounts of the customer's loyalty card on the open receipt: the default discount of each
 * VAT rate and the recalculation of the lines after a change.
 */
public interface LoyaltyScheme {

    /** Line prices may be edited under the scheme. */
    boolean isPriceEditable();

    /** Sets the default discount of the lines of the VAT rate. */
    void setRateDiscount(int rateId, DiscountInfo discount, DiscountSource source) throws LoyaltyException;

    /** Recalculates the discounts of a line that is being added. */
    void recalculate(FiscalContext context, ReceiptLine line) throws LoyaltyException, PresentException;

    /** Recalculates the discounts of the whole receipt. */
    void recalculate(FiscalContext context) throws LoyaltyException;

}
