package unnamed;

/**
 * A grouping row mapper under the name that the points rule mapper gives it.
 */
public interface GroupRowMapper extends ListRowMapper {
}
