package unnamed;

/**
 * Makes the records of a query's rows; null keeps each row as read.
 */
public interface QueryHandler extends RowMapper {
}
