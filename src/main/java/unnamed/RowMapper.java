package unnamed;

/**
 * Turns each row a query reads into one record. The query hands over the columns it read, and the
 * mapper names the columns of the records it makes; mapRow then makes one record's values from one
 * row's, each value in the slot its column gives.
 */
public interface RowMapper {

    RowMetadata defineColumns(RowMetadata columns);

    Object[] mapRow(RowMetadata columns, Object[] row) throws DataException2;
}
