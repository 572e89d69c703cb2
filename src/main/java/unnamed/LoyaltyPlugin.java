package unnamed;

/**
 * The loyalty plug-in through which a customer pays with the points of his card.
 */
public interface LoyaltyPlugin {

    boolean isCardAccepted(LoyaltyCard card);

    /** What the card's points are worth on the receipt, at most the total. */
    Amount getPointsValue(FiscalContext receipt, LoyaltyCard card, Amount total);

    /** Takes the card's points off as a payment of the amount; a refusal throws. */
    void redeemPoints(FiscalContext receipt, LoyaltyCard card, Amount amount) throws Exception;

    /** Gives back the points redeemed on the receipt. */
    void clearTransaction(FiscalContext receipt, LoyaltyCard card);

    /** Gives back the coupons paid with on the receipt. */
    void cancelCoupons(FiscalContext receipt, LoyaltyCard card);
}
