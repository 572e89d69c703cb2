package unnamed;

/**
 * A row mapper whose own members are named createMetaData and mapRecord; the queries take it as
 * the {@link RowMapper} it is.
 */
public interface ObjectMapper extends RowMapper {

    RowMetadata createMetaData(RowMetadata columns);

    Object[] mapRecord(RowMetadata columns, Object[] row);

    @Override
    default RowMetadata defineColumns(RowMetadata columns) {
        return createMetaData(columns);
    }

    @Override
    default Object[] mapRow(RowMetadata columns, Object[] row) {
        return mapRecord(columns, row);
    }
}
