package unnamed;

/**
 * The settings of this terminal as the stock documents read them from its configuration.
 */
public class CashierSettings {

    private final ConfigStore2 configuration;

    public CashierSettings(ConfigStore2 configuration) {
        this.configuration = configuration;
    }

    public StockSettings getStockSettings() {
        return new StockSettings();
    }

    /** The texts and comment obligation of the document kinds, kept in the program's database. */
    public DocumentDatabase getDocumentSettings() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getDatabase().getDocuments();
    }

    /** The settings of section [Dokumenty]. */
    public class StockSettings {

        /** The rows of the stock documents carry lots (serial number and expiry date): Partie. */
        public boolean isSerialTrackingEnabled() {
            return configuration.readParamAsBooleanWithDefault("Dokumenty", "Partie", false);
        }
    }
}
