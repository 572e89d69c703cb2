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
}
