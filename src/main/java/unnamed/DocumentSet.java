package unnamed;

/**
 * A set of documents that an exchange back end translates (ExchangeEngine.translate).
 */
public class DocumentSet {
}
