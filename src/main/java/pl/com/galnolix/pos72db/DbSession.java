package pl.com.galnolix.pos72db;

/**
 * A session on the 7.2 database, handed to the register's service with the texts it reads and
 * writes there.
 */
public interface DbSession {
}
