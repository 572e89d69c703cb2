package unnamed;

/**
 * The database engines under the name that the category writes give them.
 */
public final class DbVendor {

    public static final DatabaseVendor MS_SQL_SERVER = DatabaseVendor.MS_SQL_SERVER;
    public static final DatabaseVendor POSTGRESQL = DatabaseVendor.POSTGRESQL;

    private DbVendor() {
    }
}
