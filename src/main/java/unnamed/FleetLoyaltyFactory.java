package unnamed;

/**
 * The handlers of the two fleet systems (Pcflota and Uta), whose files lie in the data folder; they have
 * no settings of their own on the loyalty page.
 */
public final class FleetLoyaltyFactory {

    private FleetLoyaltyFactory() {
    }

    public static LoyaltyHandler createPcFleet(String dataPath, ConfigStore2 settings) {
        return new LoyaltyHandler() {
        };
    }

    public static LoyaltyHandler createUtaFleet(String dataPath, ConfigStore2 settings) {
        return new LoyaltyHandler() {
        };
    }
}
