package unnamed;

/** Whether the summary row is shown, as the column window returns it. */
public class ColumnVisibility {

    private boolean value;

    public ColumnVisibility(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }
}
