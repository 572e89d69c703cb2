package pl.com.galnolix.pcpos7.application.main;

/**
 * Features of the program that its licence decides.
 */
public class ApplicationFeatures {

    /** The kitchen screens come with the gastronomy module of the licence. */
    public static boolean isKitchenScreensSupported() {
        return AppContext.isGastroModeEnabled();
    }
}
