package unnamed;

/** The back office's menu command of the hourly report: the receipts of a period by the hour they were sold in, their count and value. */
final class HourCashReportAction implements MiniMarketHandler {

    private static final String HOURS = "SELECT CAST(EXTRACT(HOUR FROM d.DocDate) AS integer), COUNT(DISTINCT d.DocId), SUM(r.RowValue) FROM Document d "
            + "JOIN DocumentRow r ON r.DocId = d.DocId WHERE d.Kind = ? AND d.DocDate >= ? AND d.DocDate < ? GROUP BY 1 ORDER BY 1";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.getBundle().getString("TMiniMarketFunctions.Raport_godzinowy"), HOURS,
                new Object[] { DocumentKind.RECEIPT.name(), ReportPanel.FROM, ReportPanel.TO }, new String[] { "Hour", "ReceiptCount", "ValueSold" },
                "Godzina", "Liczba_paragonow", "Wartosc"), true);
    }
}
