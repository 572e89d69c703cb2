package unnamed;

/**
 * Runnable carrying one scanned code. It passes the code to the owner's handleScannedCode and
 * refreshes the layout only afterwards.
 */
class ScanTextRunnable implements Runnable {

    final String text;

    final ReceiptResult owner;

    ScanTextRunnable(final ReceiptResult receipt, final String code) {
        owner = receipt;
        this.text = code;
    }

    @Override
    public void run() {
        owner.handleScannedCode(text);
        owner.refreshLayout();
    }

}
