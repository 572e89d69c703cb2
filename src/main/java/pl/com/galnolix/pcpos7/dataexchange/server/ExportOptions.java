/*
 * Describes what an export sends: the receipt mode, whether the format is extended, which document
 * types are included and which POS entries are covered. The constructor derives all of this from
 * the mode and the invoice and clearing flags. The no-argument form uses Premium_No_Write_Receipt
 * with neither flag.
 */
package pl.com.galnolix.pcpos7.dataexchange.server;

import java.util.ArrayList;
import java.util.List;

import unnamed.DocumentType;
import unnamed.PosEntry;
import unnamed.ReceiptMode;

class ExportOptions {

    private ReceiptMode receiptMode;
    private boolean cashierClearing;

    private List<DocumentType> documentTypes = new ArrayList<>();
    private boolean extendedFormat = false;

    private List<PosEntry> documents = new ArrayList<>();
    private boolean invoiceIncluded;

    ExportOptions() {
        this(ReceiptMode.Premium_No_Write_Receipt, false, false);
    }

    ExportOptions(ReceiptMode receiptMode, boolean invoiceIncluded, boolean cashierClearing) {

        this.receiptMode = receiptMode;
        // extendedFormat is true only when the mode's code is above 2.
        this.extendedFormat = receiptMode.getCode() > 2;
        this.invoiceIncluded = invoiceIncluded;
        this.cashierClearing = cashierClearing;

        // The type list is built in this order: Invoice first if requested, then six fixed types,
        // then CashierClearing last if requested. It therefore holds six to eight entries.
        if (invoiceIncluded) {
            getDocumentTypes().add(DocumentType.Invoice);
        }
        getDocumentTypes().add(DocumentType.ExternalRelease);
        getDocumentTypes().add(DocumentType.RecepitExternalRelease);
        getDocumentTypes().add(DocumentType.DomesticRelease);
        getDocumentTypes().add(DocumentType.VignetteDocument);
        getDocumentTypes().add(DocumentType.Formula);
        getDocumentTypes().add(DocumentType.Formula_Correction);

        if (cashierClearing) {
            getDocumentTypes().add(DocumentType.CashierClearing);
        }
    }

    ReceiptMode getReceiptMode() {
        return receiptMode;
    }

    List<DocumentType> getDocumentTypes() {
        return documentTypes;
    }

    List<PosEntry> getDocuments() {
        return documents;
    }

    boolean isCashierClearing() {
        return cashierClearing;
    }

    boolean isExtendedFormat() {
        return extendedFormat;
    }

    /**
     * Returns false for the default mode and for Premium_OneToOne_No_Write_Receipt, and true for
     * every other mode.
     */
    boolean needsReceipt() {
        return getReceiptMode() != ReceiptMode.Premium_No_Write_Receipt && getReceiptMode() != ReceiptMode.Premium_OneToOne_No_Write_Receipt;
    }

    boolean isInvoiceIncluded() {
        return invoiceIncluded;
    }

    /**
     * Replaces the list reference instead of copying the entries.
     */
    void setDocuments(List<PosEntry> documents) {
        this.documents = documents;
    }
}
