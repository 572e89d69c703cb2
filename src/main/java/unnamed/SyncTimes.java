package unnamed;

/**
 * Keeps the times up to which an export window sent its documents, as settings of the data store.
 */
public final class SyncTimes {

    private SyncTimes() {
    }

    /** Stores the time, in milliseconds, under the window's id and the key. */
    public static void save(DataStore dataStore, long time, int windowId, String key) throws DataExchangeException {
        dataStore.setSetting(windowId + "_" + key, String.valueOf(time));
    }
}
