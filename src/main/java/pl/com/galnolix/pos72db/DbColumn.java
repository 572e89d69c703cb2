package pl.com.galnolix.pos72db;

/**
 * Kind of a value that the back office keeps for a document under a name: the columns of its
 * list, or a chosen date.
 */
public enum DbColumn {
    documentListColumn,
    selectDate
}
