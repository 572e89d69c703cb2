package pl.com.galnolix.pcpos7.application.main;

import unnamed.CompletionLatch;
import unnamed.DataRecord;
import unnamed.StructValue;

/**
 * Zapisuje w tle dokument w bazie zdalnej.
 */
class DocumentSaveTask implements Runnable {
    private CompletionLatch progress = null;
    DataRecord document;
    int storeNumber;
    DataRecord result = null;
    Exception error = null;

    DocumentSaveTask(DataRecord document, int storeNumber, CompletionLatch progress) {
        this.progress = progress;
        this.document = document;
        this.storeNumber = storeNumber;
    }

    @Override
    public void run() {
        try {
            progress.b("Zapisywanie dokumentu w bazie zdalnej");
            // Criteria start empty; openReceiptSource may fill in the store keys when it goes
            // directly to a server.
            StructValue criteria = new StructValue();
            // The document is sent through the engine's saveDocument(DataRecord), and the record it
            // returns becomes the task's result.
            result = ReceiptImport.openReceiptSource(storeNumber,criteria).saveDocument(document);
        } catch (java.lang.Throwable ex) {
            error = new java.lang.Exception(ex.getMessage(), ex);
        } finally {
            progress.onDone();
        }
    }

}
