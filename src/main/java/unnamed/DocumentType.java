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
     * program issues (DocumentLoader); -1 for a type that it stores under no code of its own.
     */
    public int getCode() {
        return this == tdFakturaVatZwykla ? 31 : -1;
    }
}
