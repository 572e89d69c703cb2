package unnamed;

/**
 * Handles a value entered in a cell of a document row (quantity, price, discount, package
 * count...): handleValue when it is entered, applyValue when the row takes it over.
 */
public interface ItemProcessor {

    default void handleValue(DocumentRow row, Amount value) throws Exception {
        applyInitialQuantity(row, value);
    }

    default void applyValue(DocumentRow row, Amount value) throws Exception {
        applyQuantity(row, value);
    }

    /** Same as handleValue, as the lot input handler names it. */
    default void applyInitialQuantity(DocumentRow row, Amount value) throws Exception {
        handleValue(row, value);
    }

    /** Same as handleValue, as the stock editors' quantity column names it; a failure comes as a DocumentException. */
    default void setQuantity(DocumentRow row, Amount value) throws DocumentException {
        try {
            handleValue(row, value);
        } catch (DocumentException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new DocumentException(ex.getLocalizedMessage(), ex);
        }
    }

    /** Same as applyValue, as the lot input handler names it. */
    default void applyQuantity(DocumentRow row, Amount value) throws Exception {
        applyValue(row, value);
    }
}
