package unnamed;

/**
 * What a service export to the PC-Market database does (ExportContext.getMode): update the shift
 * openings' pay-ins, export the receipts (all, or those with a customer card), export the
 * stations' states, remove the receipts sent twice or update the daily fiscal reports.
 */
public enum ExportAction {
    AUpdateShiftOpen, ExportReceipt, ExportReceiptWithCustomerCard, ExportStanStacji, RemoveDuplicateReceipt, UpdateFiscalReport
}
