package pl.com.galnolix.pcpos7.application.main;

/**
 * The program's configuration read by section and key.
 */
public interface MainConfig {

    /** The value, or the default when the key is missing. */
    String getValue(String section, String key, String defval);
}
