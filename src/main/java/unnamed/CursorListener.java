package unnamed;

/**
 * Is told of the moves of a cursor.
 */
interface CursorListener {
}
