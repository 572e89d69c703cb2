package unnamed;

/**
 * A parameter of a loyalty service: name, type, description, default and current value as text.
 * An indexed list keeps the position of the chosen option; a string list keeps the option itself.
 */
public class ServiceParameter {

    private final String name;
    private final ParameterType type;
    private final String description;
    private final String defaultValue;
    private final int min;
    private final int max;
    private final String[] options;
    private String value;
    private int selectedIndex;

    ServiceParameter(String name, ParameterType type, String description, String defaultValue, int min, int max,
            String[] options) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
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
