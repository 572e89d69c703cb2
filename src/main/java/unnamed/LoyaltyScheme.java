package unnamed;

/**
 * The discounts of the customer's loyalty card on the open receipt: the default discount of each
 * VAT rate and the recalculation of the lines after a change.
 */
public interface LoyaltyScheme {

    /** Line prices may be edited under the scheme. */
    boolean isPriceEditable();

    default boolean j() {
        return isPriceEditable();
    }

    /** Sets the default discount of the lines of the VAT rate. */
    void setRateDiscount(int rateId, DiscountInfo discount, DiscountSource source) throws LoyaltyException;

    default void a(int rateId, DiscountInfo discount, DiscountSource source) throws LoyaltyException {
        setRateDiscount(rateId, discount, source);
    }

    /** Recalculates the discounts of a line that is being added. */
    void recalculate(FiscalContext context, ReceiptLine line) throws LoyaltyException, PresentException;

    default void a(FiscalContext context, ReceiptLine line) throws LoyaltyException, PresentException {
        recalculate(context, line);
    }

    /** Recalculates the discounts of the whole receipt. */
    void recalculate(FiscalContext context) throws LoyaltyException;

    default void a(FiscalContext context) throws LoyaltyException {
        recalculate(context);
    }

}
