package unnamed;

/**
 * One setting of a loyalty system: its name (the key in the system's section of the
 * configuration), its caption and its value as text.
 */
public class LoyaltyParameter {

    private final String section;
    private final String name;
    private final String caption;
    private final String defaultValue;
    private String value;

    public LoyaltyParameter(String section, String name, String caption, String defaultValue) {
        this.section = section;
        this.name = name;
        this.caption = caption;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getCaption() {
        return caption;
    }

    public String getStringValue() {
        return value;
    }

    /** The value as a number; text that is not one counts as 0. */
    public int getIntValue() {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setValue(String value) {
        this.value = value;
    }

    void load(ConfigStore2 settings) {
        value = settings.readParamAsStringWithDefault(section, name, defaultValue);
    }

    void save(ConfigStore2 settings) throws SettingsException {
        settings.writeParamAsString(section, name, value);
    }
}
