package pl.com.galnolix.pos72db;

/**
 * The names under which the back office keeps the layout and the date range of the list of each
 * record type.
 */
public final class RecordTypes {

    public static final String RECEIPT = "ReceiptList";
    public static final String RECEIPT_RETURN = "ReceiptReturnList";
    public static final String RECEIPT_INVOICE = "ReceiptInvoiceList";
    public static final String RETURN_INVOICE = "ReturnInvoiceList";
    public static final String RECEIPT_WZ = "ReceiptWzList";
    public static final String WZ = "WzList";
    public static final String RW = "RwList";
    public static final String INTERNAL_ORDER = "InternalOrderList";
    public static final String INVOICE_VAT = "InvoiceVatList";

    private RecordTypes() {
    }
}
