package unnamed;

/**
 * Where a device's export got to: the next receipt and daily report system numbers and the last
 * update times of its receipts and lots (DataExportState.saveExportEntries).
 */
class ExportEntry {

    final int receiptSysNo;

    final int fiscalDailySysNo;

    final long receiptLastUpdate;

    final long rcpLastUpdate;

    ExportEntry(int receiptSysNo, int fiscalDailySysNo, long receiptLastUpdate, long rcpLastUpdate) {
        this.receiptSysNo = receiptSysNo;
        this.fiscalDailySysNo = fiscalDailySysNo;
        this.receiptLastUpdate = receiptLastUpdate;
        this.rcpLastUpdate = rcpLastUpdate;
    }
}
