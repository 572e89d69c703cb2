package unnamed;

/**
 * Application parameter: name, type, description, default and current value kept as text. An
 * indexed list keeps the selected position among its list values; a flag keeps 1 or 0.
 */
public class ConfigParam {

    private final String name;

    private final ParamType type;

    private final String description;

    private final String defaultValue;

    private final int min;

    private final int max;

    private final String[] listValues;

    private String value;

    ConfigParam(String name, ParamType type, String description, String defaultValue, int min, int max, String... listValues) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
        this.listValues = listValues;
        this.value = defaultValue;
    }

    public String getName() {
        return name;
    }

    public ParamType getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String[] getListValues() {
        return listValues;
    }

    public String getValue() {
        return value;
    }

    /**
     * Text that is not a number reads as 0.
     */
    public int getIntValue() {
        return CharsetCode.toInt(value, 0);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setValue(int value) {
        this.value = Integer.toString(value);
    }
}
