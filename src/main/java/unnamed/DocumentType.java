package unnamed;

/**
 * Type of a document as the cashier and the exchange name it.
 */
public enum DocumentType {
    RECEIPT,
    Receipt,
    Deleted_Receipt,
    ReceiptBills,
    Refund,
    Invoice,
    tdFakturaVatZwykla,
    tdFakturaVatSplitPayment,
    PayIn,
    PayOut,
    CashierClearing,
    ExternalRelease,
    RecepitExternalRelease,
    DomesticRelease,
    WydaniePrezentu,
    PrzyjecieOpakowan,
    VignetteDocument,
    ExternalDelivery,
    InternalDelivery,
    InternalDeliveryCorrection,
    ExternalOrder,
    InternalOrder,
    ExternalIssue,
    InternalIssue,
    Inventory,
    Waste,
    Complaint,
    GiveBackToProvider,
    ProductToProductShiftDiscount,
    Formula,
    Formula_Correction;

    /**
     * The type code that documents of this type are stored with: 31 for the VAT invoice that the
     * program issues (DocumentLoader), the stock documents' codes (10, 1001...) as the comment
     * pickers name them; -1 for a type that it stores under no code of its own.
     */

    public int getCode() {
        switch (this) {
            case tdFakturaVatZwykla: return 31;
            case Formula: return 10;
            case ExternalDelivery: return 1001;
            case InternalDelivery: return 1002;
            case InternalOrder: return 1003;
            case InternalDeliveryCorrection: return 1004;
            case Inventory: return 1005;
            case Complaint: return 1006;
            case Waste: return 1007;
            case InternalIssue: return 1009;
            case GiveBackToProvider: return 1010;
            case ExternalOrder: return 1012;
            case ProductToProductShiftDiscount: return 1013;
            case ExternalIssue: return 1015;
            default: return -1;
        }
    }

    public int getId() {
        return getCode();
    }
}
