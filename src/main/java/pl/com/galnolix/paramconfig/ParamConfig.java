package pl.com.galnolix.paramconfig;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The settings that the parameter program reads from the configuration that it edits.
 */
public class ParamConfig {

    private ParamConfig() {
    }

    /** The rows of the stock documents carry lots (serial number and expiry date): [Dokumenty] Partie. */
    public static boolean isSerialTrackingEnabled() {
        return AppContext.getConfigStore().readParamAsBooleanWithDefault("Dokumenty", "Partie", false);
    }
}
