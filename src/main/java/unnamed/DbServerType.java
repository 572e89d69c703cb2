package unnamed;

/**
 * The database engines under the name that the POS Premium backup and setup give them.
 */
public final class DbServerType {

    public static final DatabaseVendor MS_SQL_SERVER = DatabaseVendor.MS_SQL_SERVER;
    public static final DatabaseVendor POSTGRESQL = DatabaseVendor.POSTGRESQL;

    private DbServerType() {
    }
}
