package unnamed;

/**
 * Static conversions of database rows into records.
 */
public class RecordMapper {

    private RecordMapper() {
    }

    /** The category group of a CategoryGroup row (CatGroupId). */
    public static CategoryGroupRecord mapCategoryGroup(DataRecord row) throws DataException2 {
        return new CategoryGroupRecord(row.getKey("CatGroupId"), true);
    }

    /** The product group of a ProductGroup row (ProductGroupId, Name); its subgroups are linked by the caller. */
    public static ProductGroupRecord mapProductGroup(DataRecord row) throws DataException2 {
        return new ProductGroupRecord(row.getKey("ProductGroupId"), row.getString("Name"));
    }
}
