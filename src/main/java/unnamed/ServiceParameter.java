package unnamed;

/**
 * A parameter of a loyalty service: name, type, default and current value as text.
 * An indexed list keeps the position of the chosen option; a string list keeps the option itself.
 */
public class ServiceParameter {

    private final String name;
    private final ParameterType type;
    private final String defaultValue;
    private final String[] options;
    private String value;
    private int selectedIndex;

    ServiceParameter(String name, ParameterType type, String defaultValue, String[] options) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.options = options;
        this.value = defaultValue;
    }

    public String getName() {
        return name;
    }

    public ParameterType getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String[] getOptions() {
        return options;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
