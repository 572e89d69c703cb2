package unnamed;

/**
 * A configuration value that is missing, cannot be converted or cannot be stored.
 */
public class SettingsException extends Exception {

    private static final long serialVersionUID = 1L;

    public SettingsException(String message) {
        super(message);
    }

    public SettingsException(String message, Throwable cause) {
        super(message, cause);
    }
}
