/*
 * Fetches one receipt from the remote exchange on a worker thread, leaving the
 * DocumentHeaderSource in receipt or the failure in error. The receipt is identified by till and
 * system number, by a PCM id, or by neither, with an optional date.
 */
package pl.com.galnolix.pcpos7.application.main;

import unnamed.CalendarDate;
import unnamed.CompletionLatch;
import unnamed.DocumentHeaderSource;

/**
 * Importuje w tle paragon z bazy zdalnej.
 */
class ReceiptImportTask implements Runnable {

    private Integer posNumber;
    private Integer systemNumber;
    private Integer pcmId;
    private Integer storeNumber;
    private CalendarDate date;
    private CompletionLatch progress = null;
    DocumentHeaderSource receipt = null;
    Exception error = null;

    ReceiptImportTask(Integer storeNumber, Integer posNumber, Integer systemNumber, Integer pcmId, CalendarDate date, CompletionLatch progress) {
        this.storeNumber = storeNumber;
        this.posNumber = posNumber;
        this.systemNumber = systemNumber;
        this.date = date;
        this.progress = progress;
        this.pcmId = pcmId;
    }

    @Override
    public void run() {
        try {
            java.lang.String message = "Import paragonu: ";
            // The till and system pair takes precedence over the PCM id. For example, till 3 and
            // system 120 with a date give "Import paragonu: 3, 120" followed by the date as
            // dd.MM.yyyy.
            if (posNumber != null && systemNumber != null) {
                message += java.lang.Integer.toString(posNumber) + ", " + java.lang.Integer.toString(systemNumber);
            } else if (pcmId != null) {
                message += "identyfikator w bazie PCM [" + pcmId + "]";
            }
            if (date != null) {
                message += " " + date.format("dd.MM.yyyy");
            }
            progress.b(message);
            // fetchReceipt takes the date before the id, unlike this constructor, so the arguments
            // are reordered here; any throwable from it is wrapped again with the same message.
            receipt = ReceiptImport.fetchReceipt(storeNumber, posNumber, systemNumber, date, pcmId);
        } catch (java.lang.Throwable ex) {
            error = new java.lang.Exception(ex.getMessage(), ex);
        } finally {
            // Runs on every path so the caller blocked in progress.await() is released.
            progress.onDone();
        }
    }

}
