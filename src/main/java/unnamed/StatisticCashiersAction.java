package unnamed;

/**
 * The back office's menu command of the cashiers' statistics: for each cashier, the shifts that he
 * began in a period (table CashierShift), his receipts of the period, their lines and value.
 */
final class StatisticCashiersAction implements MiniMarketHandler {

    private static final String STATISTICS = "SELECT o.Name, (SELECT COUNT(*) FROM CashierShift s WHERE s.OperatorId = o.OperatorId "
            + "AND s.ShiftStart >= ? AND s.ShiftStart < ?), COUNT(DISTINCT d.DocId), COUNT(r.RowNo), COALESCE(SUM(r.RowValue), 0) FROM Operator o "
            + "LEFT JOIN Document d ON d.OperatorId = o.OperatorId AND d.Kind = ? AND d.DocDate >= ? AND d.DocDate < ? "
            + "LEFT JOIN DocumentRow r ON r.DocId = d.DocId GROUP BY o.OperatorId, o.Name ORDER BY o.Name";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.getBundle().getString("TMiniMarketFunctions.Statystyki_kasjerow"), STATISTICS,
                new Object[] { ReportPanel.FROM, ReportPanel.TO, DocumentKind.RECEIPT.name(), ReportPanel.FROM, ReportPanel.TO },
                new String[] { "Cashier", "ShiftCount", "ReceiptCount", "RowCount", "ValueSold" },
                "Kasjer", "Liczba_zmian", "Liczba_paragonow", "Liczba_pozycji", "Wartosc"), true);
    }
}
