package unnamed;

/** A row mapper under the name that the points rule converters give it. */
public interface RowConverter extends RowMapper {
}
