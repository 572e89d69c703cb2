package unnamed;

/**
 * Every constant needs its own case in FiscalCounters.addCount, or its counts are dropped.
 */
enum FiscalRecordType {
    Receipt, // Paragon
    DeletedReceipt,
    PayIn,
    PayOut,
    ShiftOpen, // Otwarcie zmiany
    ShiftClose, // Zamknięcie zmiany
    Refund, // Zwrot
    Invoice, // Faktura
    Formula,
    FormulaCorrection,
    ReceiptBill
}
