package pl.com.galnolix.pcpos7.application.main;

/**
 * The settings that the self-checkout reads its barcodes by; the store's barcodes are read by
 * their fixed form (unnamed.Barcode), so they hold nothing more.
 */
public final class Settings {

    private static final Settings current = new Settings();

    private Settings() {
    }

    /** The settings in force. */
    public static Settings current() {
        return current;
    }
}
