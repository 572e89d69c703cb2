package unnamed;

/** A record's key could not be turned into its database id. */
public class KeyException extends Exception {

    public KeyException(String message) {
        super(message);
    }
}
