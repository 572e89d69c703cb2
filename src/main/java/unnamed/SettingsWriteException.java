package unnamed;

/**
 * A setting could not be stored.
 */
public class SettingsWriteException extends Exception {

    public SettingsWriteException(String message) {
        super(message);
    }

    public SettingsWriteException(Throwable cause) {
        super(cause);
    }
}
