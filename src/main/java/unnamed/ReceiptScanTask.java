/*
 * Handles a scanned code: while collecting, passes a copy of the code to the scan listener and
 * closes the dialog; without a scan listener it shows a warning instead.
 */
package unnamed;

class ReceiptScanTask implements Runnable {
    final PaymentDialog owner;

    ReceiptScanTask(PaymentDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        if (owner.scanListener != null) {
            // With a listener present but scanning off, the scan is ignored.
            if (owner.scanning) {
                owner.scanListener.codeScanned(new String(owner.scannedCode));
                owner.close();
            }
        } else {
            owner.dialogs.showWarning("", NonFoodMessages.getInstance().getString("TVEReceiptPayment.Nie_wolno_skanowac_kodow_w_tym_oknie"));
        }

    }
}
