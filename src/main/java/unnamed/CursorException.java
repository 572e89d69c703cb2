package unnamed;

/**
 * A row or column of a cursor could not be read.
 */
public class CursorException extends Exception {
}
