package pl.com.galnolix.pcpos7.application.main;

/**
 * Functions of the receipt whose permission is known by an id in the privileges configuration.
 */
public enum PermissionCode {
    INVOICE_VAT("InvoiceVAT"),
    MULTI_RECEIPT_INVOICE("MultiReceiptInvoice"),
    RECEIPT_MARKUP("ReceiptMarkup"),
    RECEIPT_MARKUP_FILTERED("ReceiptMarkupFiltered"),
    ITEM_MARKUP("ItemMarkup"),
    ITEM_MARKUP_FILTERED("ItemMarkupFiltered"),
    INTERNAL_RELEASE_SAVE("InternalReleaseSave"),
    PRELIMINARY_BILL("PreliminaryBill"),
    ITEM_DELETE_BY_BARCODE("ItemDeleteByBarcode");

    private final String id;

    PermissionCode(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
