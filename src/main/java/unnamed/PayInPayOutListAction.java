package unnamed;

/**
 * The back office's menu command of the list of pay-ins and pay-outs: the desk's operations of a
 * period (table SafeOperation, kinds PAY_IN and PAY_OUT), a pay-out's amount negative, and their sum.
 */
final class PayInPayOutListAction implements MiniMarketHandler {

    private static final String OPERATIONS = "SELECT OperationDate, Kind, OperatorLogin, CASE WHEN Kind = ? THEN -Amount ELSE Amount END "
            + "FROM SafeOperation WHERE Kind IN (?, ?) AND OperationDate >= ? AND OperationDate < ? ORDER BY OperationDate, OperationId";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.a().getString("TMiniMarketFunctions.Lista_wplat_wyplat"), OPERATIONS,
                new Object[] { DocumentKind.PAY_OUT.name(), DocumentKind.PAY_IN.name(), DocumentKind.PAY_OUT.name(), ReportPanel.FROM, ReportPanel.TO },
                new String[] { "OperationDate", "Kind", "Operator", "ValueSold" }, "Data", "Rodzaj", "Operator", "Kwota"), true);
    }
}
