package unnamed;

/**
 * Where the program's database is: on a server, or a server's with a local copy.
 */
public enum DbLocation {
    DbRemote, DbRemoteAndLocal
}
