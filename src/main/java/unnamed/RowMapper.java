package unnamed;

/**
 * Turns each row a query reads into one record. The query hands over the columns it read, and the
 * mapper names the columns of the records it makes; mapRow then makes one record's values from one
 * row's, each value in the slot its column gives.
 */
public interface RowMapper {

    /** The columns of the records made. */
    RowMetadata createColumns(RowMetadata columns);

    default RowMetadata defineColumns(RowMetadata columns) {
        return createColumns(columns);
    }

    default RowMetadata describeFields(RowMetadata columns) {
        return createColumns(columns);
    }

    default RowMetadata outputMetadata(RowMetadata columns) {
        return createColumns(columns);
    }

    default RowMetadata mapMetadata(RowMetadata columns) {
        return createColumns(columns);
    }

    default RowMetadata createMetaData(RowMetadata columns) {
        return createColumns(columns);
    }

    default RowMetadata getColumns(RowMetadata columns) {
        return createColumns(columns);
    }

    /** One record's values. */
    Object[] mapRow(RowMetadata columns, Object[] row) throws DataException2;

    default Object[] convertRow(RowMetadata columns, Object[] row) throws DataException2 {
        return mapRow(columns, row);
    }

    default Object[] mapRecord(RowMetadata columns, Object[] row) throws DataException2 {
        return mapRow(columns, row);
    }

}
