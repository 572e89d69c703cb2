package unnamed;

/**
 * Static conversions of database rows into records.
 */
public class RecordMapper {
}
