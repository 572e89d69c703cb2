package pl.com.galnolix.pos72db;

/**
 * Kind of a value that the back office keeps for a document under a name: the columns of its
 * list, a chosen date, that it was read, or that it is being changed.
 */
public enum DbColumn {
    documentListColumn,
    selectDate,
    documentRead,
    documentLock
}
