package unnamed;

/** A frozen receipt whose kitchen order could not be built from its document. */
public class OrderBuildException extends Exception {

    public OrderBuildException(String message, Throwable cause) {
        super(message, cause);
    }
}
