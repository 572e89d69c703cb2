package unnamed;

/**
 * Handles a value entered in a cell of a document row (quantity, price, discount, package
 * count...): handleValue when it is entered, applyValue when the row takes it over.
 */
public interface ItemProcessor {

    void handleValue(DocumentRow row, Amount value) throws Exception;

    void applyValue(DocumentRow row, Amount value) throws Exception;
}
