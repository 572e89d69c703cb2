/*
 * Fetches remote documents for a store and a document number on a worker thread. The list goes
 * into documents, or the failure goes into error. progress.onDone() then runs in finally, so a
 * caller blocked on the latch can read either field; documents stays null on failure.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.List;

import unnamed.CompletionLatch;
import unnamed.DataRecord;

/**
 * Importuje w tle dokumenty o podanym numerze z bazy zdalnej.
 */
class DocumentImportTask implements Runnable {

    private Integer storeNumber;
    private String documentNumber;
    private CompletionLatch progress = null;
    List<DataRecord> documents = null;
    Exception error = null;

    DocumentImportTask(Integer storeNumber, String documentNumber, CompletionLatch progress) {
        this.storeNumber = storeNumber;
        this.documentNumber = documentNumber;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            java.lang.String message = "Import dokumentu: ";
            // With a null document number, only the prefix is passed on.
            if (documentNumber != null) {
                message += documentNumber;
            }
            progress.b(message);
            documents = ReceiptImport.fetchDocuments(storeNumber,documentNumber);
        } catch (java.lang.Throwable ex) {
            error = new java.lang.Exception(ex.getMessage(), ex);
        } finally {
            progress.onDone();
        }
    }

}
