package unnamed;

/**
 * The handler of the loyalty system PIM; it has no settings of its own on the loyalty page.
 */
public final class PimLoyaltyFactory {

    private PimLoyaltyFactory() {
    }

    public static LoyaltyHandler create(ConfigStore2 settings) {
        return new LoyaltyHandler() {
        };
    }
}
