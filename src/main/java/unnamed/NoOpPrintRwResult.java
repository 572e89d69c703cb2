/*
 * Supplies an empty print state tied to a save task: it reports a complete, enabled, fiscal job
 * with zero pages, copies and numbers and null dates, and the save task installs it when the
 * receipt has no complete print state.
 */
package unnamed;

class NoOpPrintRwResult implements PrintState {

    final ReceiptSaveTask task;

    NoOpPrintRwResult(ReceiptSaveTask task) {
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
     * Tied to isComplete, so the two answers cannot disagree.
     */
    public boolean isPrinted() { return isComplete(); }
    public CalendarDate getPrintDate() { return null; }
    public String getDeviceId() { return ""; }
}
