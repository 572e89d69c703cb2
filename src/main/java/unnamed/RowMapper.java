package unnamed;

/**
 * Turns each row a query reads into one record. The query hands over the columns it read, and the
 * mapper names the columns of the records it makes; mapRow then makes one record's values from one
 * row's, each value in the slot its column gives.
 */
public interface RowMapper {

    /**
     * The columns of the records made. A mapper writes this or describeFields, the name that some
     * of them give it; each answers by the other.
     */
    default RowMetadata defineColumns(RowMetadata columns) {
        return describeFields(columns);
    }

    default RowMetadata describeFields(RowMetadata columns) {
        return defineColumns(columns);
    }

    Object[] mapRow(RowMetadata columns, Object[] row) throws DataException2;
}
