package pl.com.galnolix.pcpos7.application.main;

/**
 * The characters that the keyboard card reader puts before and after a card's tracks, as the
 * reader's settings keep them ([MagneticStripeReader] Keyboard_Prefixes, Keyboard_Suffixes).
 */
public class CardSettings {

    public static String getPrefix() {
        return AppContext.getConfigStore().readParamAsStringWithDefault("MagneticStripeReader", "Keyboard_Prefixes", "%;");
    }

    public static String getSuffix() {
        return AppContext.getConfigStore().readParamAsStringWithDefault("MagneticStripeReader", "Keyboard_Suffixes", "?");
    }
}
