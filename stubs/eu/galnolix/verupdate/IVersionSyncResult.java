package eu.galnolix.verupdate;

/**
 * Stand-in for the maker's update library: the outcome of {@link VersionSync#compare()}.
 */
public interface IVersionSyncResult {

    VersionSync.VersionSyncStatus getStatus();

    /** The version of the update, null when it could not be read. */
    int[] getVersionUrl();

    /** The version it was compared with, null when there was none. */
    int[] getVersioLocalFile();
}
