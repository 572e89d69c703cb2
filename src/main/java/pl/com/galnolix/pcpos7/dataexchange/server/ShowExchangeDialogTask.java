package pl.com.galnolix.pcpos7.dataexchange.server;

/**
 * Builds and shows the server window on the event dispatch thread.
 */
class ShowExchangeDialogTask implements Runnable {
    final DataExchangeDialog view;

    ShowExchangeDialogTask(DataExchangeDialog view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.open();
    }
}
