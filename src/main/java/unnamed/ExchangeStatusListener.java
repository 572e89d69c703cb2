package unnamed;

/**
 * Receives the start, stop and state changes of the data exchange module.
 */
public interface ExchangeStatusListener {

    void onModuleStarted();

    default void onImportStarted() {
        onModuleStarted();
    }

    void onModuleStopped();

    default void onImportFinished() {
        onModuleStopped();
    }

    void onStateChanged(ExchangeStatus status, String param);

    void onRefresh();

    default void onExportFinished() {
        onRefresh();
    }

}
