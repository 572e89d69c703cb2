package unnamed;

/**
 * The handler of the loyalty system Loyalty Point; it has no settings of its own on the loyalty page.
 */
public final class LoyaltyPointFactory {

    private LoyaltyPointFactory() {
    }

    public static LoyaltyHandler create(ConfigStore2 settings) {
        return new LoyaltyHandler() {
        };
    }
}
