package unnamed;

/**
 * Form of a document: its number field, item table and actions.
 */
public class DocumentForm {
}
