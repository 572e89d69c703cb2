package unnamed;

/**
 * Whether card numbers are converted before the loyalty lookups: the flag ConvertCardNo of the
 * section Loyalty, N when not set.
 */
final class CardNoSettings {

    private CardNoSettings() {
    }

    static boolean isConversionEnabled() {
        ConfigStore2 config = AppContext.getConfigStore();
        return config != null && config.readParamAsBooleanWithDefault("Loyalty", "ConvertCardNo", false);
    }
}
