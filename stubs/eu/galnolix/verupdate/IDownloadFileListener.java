package eu.galnolix.verupdate;

/**
 * Stand-in for the maker's update library: what a download tells about itself.
 */
public interface IDownloadFileListener {

    /** Status of the download, see {@link HTTPDownloadFile#STATUS_DOWNLOADED}; msg tells more. */
    void notifyDownloadStatus(int newStatus, String msg);

    /** Bytes received so far, and the file's size (-1 when the server does not say). */
    void notifyDownloadProgress(int currentState, int maxState);

    void notifyErrorException(Exception ex);
}
