package unnamed;

/**
 * A product of a document has no price where one is looked up, such as the contract of the
 * document's contractor.
 */
public class DocumentPriceException extends Exception {

    public DocumentPriceException(String message) {
        super(message);
    }
}
