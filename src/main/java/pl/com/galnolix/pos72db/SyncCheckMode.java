package pl.com.galnolix.pos72db;

/**
 * How a synchronised row is written: inserted into an empty table, written over the row of its
 * key (or inserted when there is none), or written back while the database is regenerated.
 */
public enum SyncCheckMode {
	SYNCHRONIZATION, SYNCHRONIZATION_WITH_CHECK, REGENERATEDATABASE
}
