package pl.com.galnolix.pos72db;

/**
 * Kind of a value that the program keeps for a product under a name: a chosen date.
 */
public enum NoteField {
    selectDate
}
