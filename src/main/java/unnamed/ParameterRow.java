package unnamed;

/** A row of the report of the parameters imported from PC-Market: its name and value; a header row heads the report. */
class ParameterRow {

    private final String group;
    private final String name;
    private final boolean header;
    private String value = "";

    ParameterRow(String group, String name, boolean header) {
        this.group = group;
        this.name = name;
        this.header = header;
    }

    String getName() {
        return name;
    }

    void setValue(String value) {
        this.value = value;
    }
}
