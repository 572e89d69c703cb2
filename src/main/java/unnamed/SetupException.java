package unnamed;

/**
 * A part could not be set up: an engine's start or the product properties of a receipt line.
 */
public class SetupException extends Exception {
}
