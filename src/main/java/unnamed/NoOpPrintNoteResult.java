package unnamed;

/**
 * Placeholder print state: complete and enabled, with zero pages and copies, no record and an
 * empty label. task is held but not read.
 */
class NoOpPrintNoteResult implements PrintState {

    final ReceiptSaveAndPrintTask task;

    NoOpPrintNoteResult(ReceiptSaveAndPrintTask task) {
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
