package unnamed;

/**
 * A row of a list could not be selected.
 */
public class SelectionException extends Exception {
}
