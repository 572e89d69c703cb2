package pl.com.galnolix.pcpos7.dataexchange.server;

/**
 * Builds and shows the server window on the event dispatch thread.
 */
class ShowDialogTask implements Runnable {
    final DataExchangeDialog view;

    ShowDialogTask(DataExchangeDialog view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.open();
    }
}
