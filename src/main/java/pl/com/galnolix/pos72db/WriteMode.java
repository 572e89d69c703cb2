package pl.com.galnolix.pos72db;

/**
 * How CategoryDbFactory.writeCategory writes a record: a local edit, a synchronization from the
 * exchange (without or with a check of what is stored), or the rebuild of the whole database.
 */
public enum WriteMode {
    NORMAL, SYNCHRONIZATION, SYNCHRONIZATION_WITH_CHECK, REGENERATEDATABASE
}
