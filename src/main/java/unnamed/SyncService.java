package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The program's normal data synchronization with the head office. A service operation that
 * changes what the exchange works from (the time of the last import, a re-export of documents)
 * stops it first and starts it again when done. Its state is kept in the program's configuration:
 * [WymianaDanych] Synchronizacja (Y/N), and SynchronizacjaNatychmiast (Y/N) when a run is asked
 * for at once.
 */
public class SyncService {

    static final String GROUP = "WymianaDanych";

    /** Stops the synchronization until it is started again. */
    public void stop() throws SettingsException {
        configuration().writeParamAsString(GROUP, "Synchronizacja", "N");
    }

    /** Starts the synchronization again; runNow asks for a run at once. */
    public void start(boolean runNow) throws SettingsException {
        configuration().writeParamAsString(GROUP, "Synchronizacja", "Y");
        configuration().writeParamAsString(GROUP, "SynchronizacjaNatychmiast", runNow ? "Y" : "N");
    }

    private static ConfigStore2 configuration() throws SettingsException {
        if (AppContext.getConfigStore() == null) {
            throw new SettingsException("Brak konfiguracji programu");
        }
        return AppContext.getConfigStore();
    }

    /** The synchronization that the service runs: itself. */
    public SyncService getSyncHandle() {
        return this;
    }
}
