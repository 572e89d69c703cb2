package unnamed;

/**
 * One setting of a label scale driver: its name, label and kind, its choices or range, and the
 * value it has for a device (the text of the chosen item for a list).
 */
class SettingDefinition {

    private final String name;
    final String label;
    final SettingType type;
    private final String[] items;
    private String value;

    SettingDefinition(String name, SettingType type, String label, String defaultValue, String[] items) {
        this.name = name;
        this.type = type;
        this.label = label;
        this.value = defaultValue;
        this.items = items;
    }

    String getName() {
        return name;
    }

    String getValue() {
        return value;
    }

    void setValue(String value) {
        this.value = value;
    }

    /** The position of the value among the items of a list setting, -1 when it is none of them. */
    int getIndex() {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
