package unnamed;

/**
 * Receives the start, stop and state changes of the data exchange module.
 */
public interface ExchangeStatusListener {

    /* A listener writes each of these under one of its two names; each answers by the other. */
    default void onModuleStarted() {
        onImportStarted();
    }

    default void onImportStarted() {
        onModuleStarted();
    }

    default void onModuleStopped() {
        onImportFinished();
    }

    default void onImportFinished() {
        onModuleStopped();
    }

    void onStateChanged(ExchangeStatus status, String param);

    default void onRefresh() {
        onExportFinished();
    }

    default void onExportFinished() {
        onRefresh();
    }
}
