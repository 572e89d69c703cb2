package unnamed;

/**
 * Makes the columns of a mapped record, as QueryUtils.column does.
 */
public final class ValueFactory {

    private ValueFactory() {
    }

    public static ColumnSpec createField(int index, DbType type) {
        return QueryUtils.column(index, type);
    }
}
