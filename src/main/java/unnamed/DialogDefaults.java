package unnamed;

/**
 * Where the stock documents' dialogs take their keyboard and layout defaults from: the program's
 * settings.
 */
final class DialogDefaults {

    private DialogDefaults() {
    }

    static Settings get() {
        return Settings.getInstance();
    }
}
