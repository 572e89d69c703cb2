package unnamed;

/**
 * Makes the columns of a row mapper's records.
 */
public final class ColumnSpecs {

    private ColumnSpecs() {
    }

    public static ColumnSpec of(int index, DbType type) {
        return new ColumnSpec(index, type);
    }
}
