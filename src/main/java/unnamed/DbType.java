package unnamed;

public enum DbType {
    BIGDECIMAL, BOOLEAN, DATE, IDENTIFIER, INTEGER, STRING, STRUCT, TABLE, BYTEA,
    /** Where the program's database is: on a server, or a server's with a local copy. */
    DbRemote, DbRemoteAndLocal
}
