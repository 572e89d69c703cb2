package unnamed;

/** A row mapper under the name that some queries cast their missing mapper to. */
public interface RecordHandler extends RowMapper {
}
