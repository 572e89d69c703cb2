package unnamed;

/** The direction a record list sorts its sort column in, kept with its settings and set in the column window. */
public class ColumnOrder {

    private boolean descending;

    public boolean isDescending() {
        return descending;
    }

    public void setDescending(boolean descending) {
        this.descending = descending;
    }
}
