package unnamed;

/** The back office's menu command of the report by cashiers: the receipts of a period by the cashier who sold them, their count and value. */
final class AddCashiersReportAction implements MiniMarketHandler {

    private static final String CASHIERS = "SELECT COALESCE(o.Name, ''), COUNT(DISTINCT d.DocId), SUM(r.RowValue) FROM Document d "
            + "JOIN DocumentRow r ON r.DocId = d.DocId LEFT JOIN Operator o ON o.OperatorId = d.OperatorId "
            + "WHERE d.Kind = ? AND d.DocDate >= ? AND d.DocDate < ? GROUP BY o.Name ORDER BY 1";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.a().getString("TMiniMarketFunctions.Raport_wg_kasjerow"), CASHIERS,
                new Object[] { DocumentKind.RECEIPT.name(), ReportPanel.FROM, ReportPanel.TO }, new String[] { "Cashier", "ReceiptCount", "ValueSold" },
                "Kasjer", "Liczba_paragonow", "Wartosc"), true);
    }
}
