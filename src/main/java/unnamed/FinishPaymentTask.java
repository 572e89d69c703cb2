/*
 * Runs on the event queue after a successful save and decides whether the dialog closes or
 * switches to collecting a code.
 */
package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

class FinishPaymentTask implements Runnable {
    final SaveStatusListener statusListener;

    FinishPaymentTask(SaveStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public void run() {
        try {
            // Waits 250 ms before deciding; an interruption only ends the wait early.
            Thread.sleep(250L);
        } catch (InterruptedException e) {
        }

        // Code entry starts only when a scan listener exists and the sale balance is negative;
        // otherwise the dialog closes.
        if (statusListener.owner.scanListener != null && statusListener.owner.sale.getBalance().signum() == -1) {
            // Setting scanning makes PayAmountAction and ReceiptScanTask treat the dialog as
            // collecting a code.
            statusListener.owner.scanning = true;
            statusListener.owner.keyPanel.setEnabled(true);
            // A new keyboard bound to digits, letters and Enter is shown and made the active key
            // handler, and the scanner is reset and given the dialog as listener, so typed and
            // scanned codes both reach it.
            statusListener.owner.numPad = new NumPadKeyboard(statusListener.owner);
            statusListener.owner.numPad.addDigitActions();
            statusListener.owner.keyPanel.showKeyboard(statusListener.owner.layout.getKeyboardLayout(), statusListener.owner.numPad, statusListener.owner.layout.getKeyboardStyle());
            AppContext.getKeyboardService().setKeyHandler(statusListener.owner.numPad);
            AppContext.getScannerService().reset();
            AppContext.getScannerService().addListener(statusListener.owner);
        } else {
            statusListener.owner.close();
        }

    }
}
