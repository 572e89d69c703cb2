package unnamed;

/**
 * The item list of a document, handed to the document type that builds the document's view.
 */
public interface ItemListPanel {
}
