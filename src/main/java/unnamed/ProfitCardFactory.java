package unnamed;

/**
 * The handler of the loyalty system ProfitCard; it has no settings of its own on the loyalty page.
 */
public final class ProfitCardFactory {

    private ProfitCardFactory() {
    }

    public static LoyaltyHandler create(ConfigStore2 settings) {
        return new LoyaltyHandler() {
        };
    }
}
