package unnamed;

/** A row of a dataset that cannot be read. */
public class DatasetException extends Exception {

    public DatasetException(String message) {
        super(message);
    }
}
