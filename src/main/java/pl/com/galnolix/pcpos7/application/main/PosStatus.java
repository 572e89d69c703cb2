package pl.com.galnolix.pcpos7.application.main;

/**
 * State of the POS as a report or print job sees it: available, busy, whether it may print or
 * cancel, and the data it works on.
 */
public interface PosStatus {

    void onReport(String report);

    DataSource getDataSource();

    void refresh();

    boolean isAvailable();

    boolean isSuccessful();

    boolean canPrint();

    boolean isBusy();

    boolean canCancel();

    boolean canCancelNow();
}
