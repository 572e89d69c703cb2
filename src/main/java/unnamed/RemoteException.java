package unnamed;

/**
 * A call to a remote service or transaction failed.
 */
public class RemoteException extends Exception {

    public RemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
