package unnamed;

/**
 * A loyalty service that the receipt works with online: it accepts customers' cards, knows their
 * points rules.
 */
public interface LoyaltyService {

    /** The service's name, as the cashier picks it for a new customer card. */
    String getName();

    /** True when the service verified the card. */
    boolean isCardAccepted(String cardNumber);

    /** True when the service has a rule that turns the card's points into a discount. */
    boolean hasPointsRule(String cardNumber);

    /** The points discount that the card's rule offers on the receipt. */
    PointsDiscount loadDiscount(String cardNumber, ReceiptContext receipt) throws Exception;

    /** The points discount already set for the card. */
    RuleSettings getRuleSettings(String cardNumber);

    /** Sets the points discount of the amount, worth the value, on the receipt under the key. */
    void applyPointsDiscount(ReceiptContext receipt, String cardNumber, Amount amount, Amount value, ItemKey key) throws Exception;

    /** True while the service takes part in the receipt's print. */
    boolean isEnabled();

    default boolean isActive() {
        return isEnabled();
    }

    /** Opens the service's transaction over the print of the receipt of the id. */
    PrintSession openSession(ItemKey receiptId, ReceiptContext receipt);

    /** Ends the receipt's transaction, accepted or not. */
    void complete(boolean accepted, ReceiptContext receipt);

    default void finish(boolean accepted, ReceiptContext receipt) {
        complete(accepted, receipt);
    }

    default void notify(boolean accepted, FiscalContext receipt) {
        complete(accepted, new ReceiptContext(receipt.receipt));
    }

    /** The loyalty system the service works with. */
    Device getDevice() throws LoyaltyException;

    /** The vouchers of the card, by their id. */
    java.util.HashMap<Integer, Voucher> getVouchers(String cardNumber) throws LoyaltyException;

    /** Issues the voucher that the award names. */
    void issueVoucher(AwardCallback award) throws LoyaltyException;

    /** Takes the receipt sold, with what the service computed for it. */
    void registerSale(ProductListModel receipt, boolean closed, Amount total, Amount discount, Amount balance,
            PrintItem[] items, PresentType type);
}
