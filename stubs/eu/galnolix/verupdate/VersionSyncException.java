package eu.galnolix.verupdate;

/**
 * Stand-in for the maker's update library: a version check that could not be made.
 */
@SuppressWarnings("serial")
public class VersionSyncException extends Exception {

    public VersionSyncException(String message, Throwable cause) {
        super(message, cause);
    }
}
