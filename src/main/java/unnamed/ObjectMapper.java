package unnamed;

/** A row mapper under the name that the currency mapper gives it. */
public interface ObjectMapper extends RowMapper {
}
