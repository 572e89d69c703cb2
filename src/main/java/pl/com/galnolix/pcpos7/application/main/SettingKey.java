package pl.com.galnolix.pcpos7.application.main;

/**
 * A switch of the back office's documents that the operator's settings hold, under its key of
 * section [Dokumenty].
 */
public enum SettingKey {
    /** The recipient of a saved issue may still be changed. */
    RECIPIENT_EDITABLE("EdycjaOdbiorcy");

    private final String key;

    SettingKey(String key) {
        this.key = key;
    }

    /** The key in section [Dokumenty]. */
    public String getKey() {
        return key;
    }
}
