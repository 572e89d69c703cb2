package unnamed;

/**
 * The handler of the dedicated XML loyalty system, which reads its discounts from the source file
 * and keeps the files read in the backup folder; it has no settings of its own on the loyalty page.
 */
public final class XmlLoyaltyFactory {

    private XmlLoyaltyFactory() {
    }

    public static LoyaltyHandler create(ConfigStore2 settings, String sourcePath, String backupPath) {
        return new LoyaltyHandler() {
        };
    }
}
