package unnamed;

/**
 * The same placeholder, used for RW documents; task is not read.
 */
class NoOpPrintRwResult implements PrintState {

    final ReceiptSaveTask task;

    NoOpPrintRwResult(ReceiptSaveTask task) {
        this.task = task;
    }

    public int getDeviceNumber() {
        return 0;
    }
    
    public int getReceiptNumber() {
        return 0;
    }

    public boolean isFiscal() {
        return true;
    }

    public boolean isPrinted() {
        return true;
    }

    public CalendarDate getPrintDate() {
        return null;
    }

    public String getDeviceId() {
        return "";
    }
}
