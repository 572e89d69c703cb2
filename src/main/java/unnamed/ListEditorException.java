package unnamed;

/**
 * The editor of a record list could not be made.
 */
public class ListEditorException extends Exception {
}
