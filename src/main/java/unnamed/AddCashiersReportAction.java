package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The back office's menu command of the report by cashiers: the receipts of a period by the cashier who sold them, their count and value.
 * The sale window's button of the same name shows the cashier's report: the count and value of the receipts saved today.
 */
final class AddCashiersReportAction implements MiniMarketHandler, ActionListener {

    private final ProductListModel owner;

    AddCashiersReportAction() {
        this(null);
    }

    AddCashiersReportAction(ProductListModel owner) {
        this.owner = owner;
    }

    private static final String CASHIERS = "SELECT COALESCE(o.Name, ''), COUNT(DISTINCT d.DocId), SUM(r.RowValue) FROM Document d "
            + "JOIN DocumentRow r ON r.DocId = d.DocId LEFT JOIN Operator o ON o.OperatorId = d.OperatorId "
            + "WHERE d.Kind = ? AND d.DocDate >= ? AND d.DocDate < ? GROUP BY o.Name ORDER BY 1";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.getBundle().getString("TMiniMarketFunctions.Raport_wg_kasjerow"), CASHIERS,
                new Object[] { DocumentKind.RECEIPT.name(), ReportPanel.FROM, ReportPanel.TO }, new String[] { "Cashier", "ReceiptCount", "ValueSold" },
                "Kasjer", "Liczba_paragonow", "Wartosc"), true);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.showCashierReport();
    }
}
