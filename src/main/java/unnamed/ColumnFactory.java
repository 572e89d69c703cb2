package unnamed;

/**
 * Makes the column specs of mapped records.
 */
public final class ColumnFactory {

    private ColumnFactory() {
    }

    /** The column filling the given slot of the mapped row with a value of the given type. */
    public static ColumnSpec column(int index, DbType type) {
        return new ColumnSpec(index, type);
    }
}
