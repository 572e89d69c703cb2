/*
 * When run, refreshes the settings manager; the barcode handler posts it with invokeLater after
 * opening a new document.
 */
package unnamed;

class ReceiptRefreshRunnable implements Runnable {

    ReceiptRefreshRunnable(BarcodeInputHandler handler) {
        this.handler = handler;
    }

    public void run() {
        Settings.getManager().refresh();
    }

    final BarcodeInputHandler handler;
}
