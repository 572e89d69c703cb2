package unnamed;

/**
 * Turns each row a query reads into one record. The query hands over the columns it read, and the
 * mapper names the columns of the records it makes; mapRow then makes one record's values from one
 * row's, each value in the slot its column gives.
 */
public interface RowMapper {

    /**
     * The columns of the records made. A mapper writes this, describeFields, createColumns,
     * outputMetadata, mapMetadata or createMetaData, the names that some of them give it; each
     * answers by the next.
     */
    default RowMetadata defineColumns(RowMetadata columns) {
        return describeFields(columns);
    }

    default RowMetadata describeFields(RowMetadata columns) {
        return createColumns(columns);
    }

    default RowMetadata createColumns(RowMetadata columns) {
        return outputMetadata(columns);
    }

    default RowMetadata outputMetadata(RowMetadata columns) {
        return mapMetadata(columns);
    }

    default RowMetadata mapMetadata(RowMetadata columns) {
        return createMetaData(columns);
    }

    default RowMetadata createMetaData(RowMetadata columns) {
        return getColumns(columns);
    }

    /** Same as defineColumns, as the receipt and the purchase correction mappers name it. */
    default RowMetadata getColumns(RowMetadata columns) {
        return defineColumns(columns);
    }

    /** One record's values. A mapper writes this, convertRow or mapRecord; each answers by the next. */
    default Object[] mapRow(RowMetadata columns, Object[] row) throws DataException2 {
        return convertRow(columns, row);
    }

    default Object[] convertRow(RowMetadata columns, Object[] row) throws DataException2 {
        return mapRecord(columns, row);
    }

    default Object[] mapRecord(RowMetadata columns, Object[] row) throws DataException2 {
        return mapRow(columns, row);
    }
}
