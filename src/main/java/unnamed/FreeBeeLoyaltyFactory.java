package unnamed;

/**
 * The handler of the loyalty system freeBee; it has no settings of its own on the loyalty page.
 */
public final class FreeBeeLoyaltyFactory {

    private FreeBeeLoyaltyFactory() {
    }

    public static LoyaltyHandler create(String dataPath, ConfigStore2 settings) {
        return new LoyaltyHandler() {
        };
    }
}
