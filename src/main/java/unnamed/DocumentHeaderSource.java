package unnamed;

/**
 * The source of a document's header record; its members come with the document parts.
 */
public class DocumentHeaderSource {
}
