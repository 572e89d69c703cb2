package unnamed;

/**
 * The order of the rows of a contractor list.
 */
public enum ListSorter {

    BY_NAME("Name"),
    BY_CODE("Code");

    /** The column of table Contractor that the rows are ordered by. */
    final String column;

    ListSorter(String column) {
        this.column = column;
    }

    /** Contractors are listed by their names. */
    public static ListSorter getDefault() {
        return BY_NAME;
    }
}
