package unnamed;

/** The sort column that the column window returns, seeded with the current one. */
public class ColumnWidths {

    private String value;

    public ColumnWidths(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
