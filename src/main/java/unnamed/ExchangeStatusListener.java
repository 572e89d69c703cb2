package unnamed;

/**
 * Receives the start, stop and state changes of the data exchange module.
 */
public interface ExchangeStatusListener {

    void onModuleStarted();

    void onModuleStopped();

    void onStateChanged(ExchangeStatus status, String param);

    void onRefresh();
}
