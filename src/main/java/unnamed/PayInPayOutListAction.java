package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The list of pay-ins and pay-outs. In the sale window it lists the cash desk's operations, the
 * last first; the back office's menu command lists the desk's operations of a period (table
 * SafeOperation, kinds PAY_IN and PAY_OUT), a pay-out's amount negative, and their sum.
 */
class PayInPayOutListAction implements MiniMarketHandler, ActionListener {

    final ProductListModel owner;

    PayInPayOutListAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    /** The back office's menu command, which has no sale window. */
    PayInPayOutListAction() {
        this(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Settings.getInstance().showPayInPayOutList();
    }

    private static final String OPERATIONS = "SELECT OperationDate, Kind, OperatorLogin, CASE WHEN Kind = ? THEN -Amount ELSE Amount END "
            + "FROM SafeOperation WHERE Kind IN (?, ?) AND OperationDate >= ? AND OperationDate < ? ORDER BY OperationDate, OperationId";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.getBundle().getString("TMiniMarketFunctions.Lista_wplat_wyplat"), OPERATIONS,
                new Object[] { DocumentKind.PAY_OUT.name(), DocumentKind.PAY_IN.name(), DocumentKind.PAY_OUT.name(), ReportPanel.FROM, ReportPanel.TO },
                new String[] { "OperationDate", "Kind", "Operator", "ValueSold" }, "Data", "Rodzaj", "Operator", "Kwota"), true);
    }
}
