package unnamed;

/**
 * The database engines under the name that the POS Premium synchronisation gives them.
 */
public final class DatabaseType {

    public static final DatabaseVendor MS_SQL_SERVER = DatabaseVendor.MS_SQL_SERVER;
    public static final DatabaseVendor POSTGRESQL = DatabaseVendor.POSTGRESQL;

    private DatabaseType() {
    }
}
