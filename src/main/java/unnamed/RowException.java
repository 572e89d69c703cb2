package unnamed;

/** A row that is not in the list. */
public class RowException extends Exception {

    public RowException(String message) {
        super(message);
    }
}
