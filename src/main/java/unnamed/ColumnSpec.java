package unnamed;

/**
 * One column of a mapped record: the slot the row mapper fills and the type of its value.
 */
public class ColumnSpec implements ColumnRef {

    private final int index;
    private final DbType type;

    public ColumnSpec(int index, DbType type) {
        this.index = index;
        this.type = type;
    }

    /** The slot of this column in the mapped row. */
    public int getIndex() {
        return index;
    }

    public int index() {
        return getIndex();
    }

    public DbType getType() {
        return type;
    }
}
