package unnamed;

/**
 * Kinds of documents the exchange exports, each with its own counter.
 */
public enum ExportDocumentType {
    Receipt,
    Deleted_Receipt,
    PayIn,
    PayOut,
    ShiftStart,
    ShiftStop,
    Invoice,
    Refund,
    Formula,
    Formula_Correction,
    FiscalReport,
    CashierClearing
}
