package unnamed;

/**
 * Reads the fiscal reports of the PC-Market database from their records
 * (ExchangeEngine.queryDocuments with kind 53).
 */
final class FiscalReports {

    private FiscalReports() {
    }

    static FiscalReport fromData(DataRecord record) throws DataException2 {
        Integer docId = record.getInteger("ReceiptId");
        return new FiscalReport(docId == null ? 0 : docId, record.getInteger("PosId"), CalendarDates.of(record.getDate("reportTime")),
                record.getInteger("FRSystemNumber"));
    }
}
