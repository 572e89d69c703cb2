package unnamed;

/**
 * Takes a document that a chooser gives, or refuses it.
 */
interface DocumentAcceptor {

    /** Whether the document is taken. */
    boolean accept(DocumentHeaderSource source);
}
