package unnamed;

/**
 * A record could not be converted: the remote side refused it.
 */
public class ConverterRemoteException extends Exception {

    public ConverterRemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
