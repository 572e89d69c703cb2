/*
 * Supplies a print state that reports a finished job with no pages, copies, date, label or device;
 * the save-and-print task installs it when the receipt has no complete print state.
 */
package unnamed;

class NoOpPrintNoteResult implements PrintState {

    final ReceiptSaveAndPrintTask task;

    NoOpPrintNoteResult(ReceiptSaveAndPrintTask task) {
            this.task = task;
    }

    public int getPageCount() {
            return 0;
    }
    
    public int getCopies() {
            return 0;
    }

    public boolean isEnabled() {
            return true;
    }

    public boolean isComplete() {
            return true;
    }

    public CalendarDate getRecord() {
            return null;
    }

    public String getLabel() {
            return "";
    }
    public int getDeviceNumber() { return 0; }
    public int getReceiptNumber() { return 0; }
    public boolean isFiscal() { return true; }
    /**
     * Follows isComplete, so it reports printed as long as isComplete returns true.
     */
    public boolean isPrinted() { return isComplete(); }
    public CalendarDate getPrintDate() { return null; }
    public String getDeviceId() { return ""; }
}
