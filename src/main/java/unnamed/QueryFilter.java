package unnamed;

/**
 * A row mapper handed to a query of {@link QueryRunner}: it names the columns of the records and
 * makes each record's values from a row read; null takes the rows as read.
 */
public interface QueryFilter extends RowMapper {
}
