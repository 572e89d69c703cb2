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
    Formula_Correction
}
