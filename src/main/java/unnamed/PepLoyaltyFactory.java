package unnamed;

/**
 * The handler of the loyalty system Polskie ePlatnosci; it has no settings of its own on the loyalty page.
 */
public final class PepLoyaltyFactory {

    private PepLoyaltyFactory() {
    }

    public static LoyaltyHandler create(String dataPath, ConfigStore2 settings) {
        return new LoyaltyHandler() {
        };
    }
}
