package eu.galnolix.verupdate;

/**
 * Stand-in for the maker's update library: a download that failed.
 */
@SuppressWarnings("serial")
public class HTTPDownloadFileException extends Exception {

    public HTTPDownloadFileException(String message, Throwable cause) {
        super(message, cause);
    }
}
