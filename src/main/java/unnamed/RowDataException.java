package unnamed;

/**
 * A value of a document row that can't be taken from the row's product.
 */
public class RowDataException extends DocumentException {

    public RowDataException(String message) {
        super(message);
    }
}
