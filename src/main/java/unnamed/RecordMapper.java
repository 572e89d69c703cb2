package unnamed;

/**
 * A row mapper under the name that some mappers give it, with the static conversions of database
 * rows into records.
 */
public interface RecordMapper extends RowMapper {

    /** The category group of a CategoryGroup row (CatGroupId); a row without its id makes none. */
    static CategoryGroupRecord mapCategoryGroup(DataRecord row) throws DataException2, ProductException {
        return new CategoryGroupRecord(keyOf(row, "CatGroupId"), true);
    }

    /** The product group of a ProductGroup row (ProductGroupId, Name); its subgroups are linked by the caller; a row without its id makes none. */
    static ProductGroupRecord mapProductGroup(DataRecord row) throws DataException2, ProductException {
        return new ProductGroupRecord(keyOf(row, "ProductGroupId"), row.getString("Name"));
    }

    /** The client record of a client row, as the schema maps it. */
    static OfficeRecord map(DataRecord row, RecordSchema schema) throws DataException2 {
        return schema.toRecord(row);
    }

    private static ItemKey keyOf(DataRecord row, String column) throws DataException2, ProductException {
        if (!row.hasValue(column)) {
            throw new ProductException("Brak " + column);
        }
        return row.getKey(column);
    }
}
