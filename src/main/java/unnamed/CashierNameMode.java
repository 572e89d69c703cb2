package unnamed;

/**
 * What the fiscal printout names the cashier by: the login identifier, the full name, or the
 * operator's database id or external id. Stored by name in PrimaryFiscalPrinterParams/FullCashierName.
 */
enum CashierNameMode {
    cnIdentifier,
    cnFullName,
    cnDbId,
    cnDbExternalId
}
