package unnamed;

/**
 * Handles a value entered in a cell of a document row (quantity, price, discount, package
 * count...): handleValue when it is entered, applyValue when the row takes it over.
 */
public interface ItemProcessor {

    void handleValue(DocumentRow row, Amount value) throws Exception;

    default void applyInitialQuantity(DocumentRow row, Amount value) throws Exception {
        handleValue(row, value);
    }

    void applyValue(DocumentRow row, Amount value) throws Exception;

    default void applyQuantity(DocumentRow row, Amount value) throws Exception {
        applyValue(row, value);
    }

    /** Takes the value as handleValue does; a failure comes as a DocumentException. */
    default void setQuantity(DocumentRow row, Amount value) throws DocumentException {
        try {
            handleValue(row, value);
        } catch (DocumentException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DocumentException(ex.getLocalizedMessage(), ex);
        }
    }

}
