/*
 * Holds the parameters of one service data exchange: the date range, the document types and POS
 * entries to export, the receipt mode and the removal flags. The two lists are created empty and
 * handed out by reference, and they have no setters, so callers fill them through their getters.
 * configure sets the receipt mode together with the summary and detail-removal flags and may
 * downgrade the mode. isCashierClearingIncluded combines three of these settings into one answer.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarDate;
import unnamed.DocumentType;
import unnamed.PosEntry;
import unnamed.ReceiptMode;

class ExchangeSettings {

    private boolean exportEnabled;
    private boolean summaryRequested;

    private CalendarDate dateFrom;
    private CalendarDate dateTo;
    /**
     * This is the live list returned by getDocumentTypes, and entries added to it decide what the
     * detail and clearing exports send.
     */
    private List<DocumentType> documentTypes = new ArrayList<>();
    private boolean cashierClearingIncluded;

    private ReceiptMode receiptMode;
    private List<PosEntry> documents = new ArrayList<>();
    private boolean removeDetailDocs;
    private boolean removeSummaryDocs;

    /**
     * Returns true only when export is enabled, the clearing flag is set and CashierClearing
     * appears in the type list. If any one of these is missing the result is false; for example,
     * the flag set with an empty list still gives false.
     */
    boolean isCashierClearingIncluded() {

        if (!isExportEnabled()) {
            return false;
        }

        if (!this.cashierClearingIncluded) {
            return false;
        }

        for (int i = 0; i < this.getDocumentTypes().size(); i++) {
            if (getDocumentTypes().get(i) == DocumentType.CashierClearing) {
                return true;
            }
        }

        return false;
    }

    boolean isExportEnabled() {
        return this.exportEnabled;
    }

    boolean isSummaryRequested() {
        return this.summaryRequested;
    }

    CalendarDate getDateFrom() {
        return dateFrom;
    }

    CalendarDate getDateTo() {
        return dateTo;
    }

    List<DocumentType> getDocumentTypes() {
        return documentTypes;
    }

    ReceiptMode getReceiptMode() {
        return receiptMode;
    }

    /**
     * Builds a new list, so removing from it leaves the stored list unchanged.
     */
    List<DocumentType> getDocumentTypesExcludingClearing() {
        ArrayList<DocumentType> docs = new ArrayList<>();
        docs.addAll(documentTypes);
        // List.remove(Object) drops only the first CashierClearing, so a second copy would stay in
        // the result.
        docs.remove(DocumentType.CashierClearing);
        return docs;
    }

    List<PosEntry> getDocuments() {
        return documents;
    }

    boolean isRemoveDetailDocs() {
        return removeDetailDocs;
    }

    void setCashierClearingIncluded(boolean cashierClearingIncluded) {
        this.cashierClearingIncluded = cashierClearingIncluded;
    }

    void setDateFrom(CalendarDate dateFrom) {
        this.dateFrom = dateFrom;
    }

    void setDateTo(CalendarDate dateTo) {
        this.dateTo = dateTo;
    }

    void setExportEnabled(boolean exportEnabled) {
        this.exportEnabled = exportEnabled;
    }

    void setRemoveSummaryDocs(boolean removeSummaryDocs) {
        this.removeSummaryDocs = removeSummaryDocs;
    }

    /**
     * Example: configure(Premium_Write_Receipt_WithCustomer, true, false) stores
     * Premium_No_Write_Receipt, while the same call with removeDetailDocs true keeps the given
     * mode. Modes outside the four checked ones are always stored as given, and both tests read
     * the parameter rather than the field.
     */
    void configure(ReceiptMode receiptMode, boolean summaryRequested, boolean removeDetailDocs) {

        this.receiptMode = receiptMode;
        this.summaryRequested = summaryRequested;
        this.removeDetailDocs = removeDetailDocs;

        // bez usuwania dokumentow szczegolowych zmienia sie
        // tryb wysylania z "Premium_OneToOne_Write_Receipt" -> "Premium_OneToOne_No_Write_Receipt"
        // tryb wysylania z "Premium_OneToOne_Write_Receipt_WithCustomer" -> "Premium_OneToOne_No_Write_Receipt"
        if (!removeDetailDocs && (receiptMode == ReceiptMode.Premium_OneToOne_Write_Receipt || receiptMode == ReceiptMode.Premium_OneToOne_Write_Receipt_WithCustomer)) {
            this.receiptMode = ReceiptMode.Premium_OneToOne_No_Write_Receipt;
        }
        
        // tryb wysylania z "Premium_Write_Receipt" lub "Premium_Write_Receipt_WithCustomer"
        // -> "Premium_No_Write_Receipt"
        if (!removeDetailDocs && (receiptMode == ReceiptMode.Premium_Write_Receipt || receiptMode == ReceiptMode.Premium_Write_Receipt_WithCustomer)) {
            this.receiptMode = ReceiptMode.Premium_No_Write_Receipt;
        }    
    }
}
