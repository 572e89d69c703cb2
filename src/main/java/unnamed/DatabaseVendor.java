package unnamed;

/**
 * The database engine behind a connection, for the statements that differ between engines.
 */
public enum DatabaseVendor {
    MS_SQL_SERVER, POSTGRESQL
}
