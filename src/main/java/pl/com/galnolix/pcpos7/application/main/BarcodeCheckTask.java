/*
 * Looks up a barcode through the remote exchange on a worker thread. Each row of the reply's
 * ProductExists table becomes one ProductBarcodeInfo in products, or the failure is kept in error.
 * progress.onDone() runs in finally on every path, so a caller waiting on the latch resumes and
 * then reads products and error.
 */
package pl.com.galnolix.pcpos7.application.main;

import java.util.ArrayList;

import unnamed.CompletionLatch;
import unnamed.DataExchangeException;
import unnamed.DataRecord;
import unnamed.DbList;
import unnamed.ProductBarcodeInfo;

/**
 * Sprawdza w tle, czy kod kreskowy istnieje w bazie zdalnej.
 */
class BarcodeCheckTask implements Runnable {

    private Integer storeNumber;
    private String barcode;
    private CompletionLatch progress = null;
    ArrayList<ProductBarcodeInfo> products = new ArrayList<>();
    Exception error = null;

    BarcodeCheckTask(String barcode, Integer storeNumber, CompletionLatch progress) {
        this.barcode = barcode;
        this.storeNumber = storeNumber;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            // When the exchange data format is off, the task ends with an empty list and no error,
            // and onDone() still runs in finally.
            if (!ReceiptImport.isDataFormatEnabled()) {
                return;
            }
            progress.b("Sprawdzanie kodu kreskowego: ");
            DataRecord result = ReceiptImport.fetchProductByBarcode(barcode, storeNumber);
            DbList Documents = result.getTable("ProductExists");
            for (int i = 0; i < Documents.size(); i++) {
                DataRecord p = (DataRecord) Documents.get(i);
                products.add(new ProductBarcodeInfo(barcode, p));
            }
        } catch (DataExchangeException ex) {
            // DataExchangeException is kept as it is, while any other throwable is wrapped in a
            // new Exception with the same message.
            error = ex;
        } catch (java.lang.Throwable ex) {
            error = new java.lang.Exception(ex.getMessage(), ex);
        } finally {
            progress.onDone();
        }
    }

}
