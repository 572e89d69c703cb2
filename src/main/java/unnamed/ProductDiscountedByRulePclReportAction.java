package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's menu command of the report of the promotions' uses: for each rule, under the
 * office and rule key that the receipts registered (DocumentValue of kind present), the receipts of
 * a period that used it and the discount they gave. The promotions come with the licence's LOYALTY
 * module: without it the operator is told that the function is not here.
 */
final class ProductDiscountedByRulePclReportAction implements MiniMarketHandler {

    private static final String USES = "SELECT v.Name, COUNT(DISTINCT d.DocId), SUM(CAST(v.Value AS numeric)) FROM DocumentValue v "
            + "JOIN Document d ON d.DocId = v.DocId WHERE v.Kind = ? AND d.DocDate >= ? AND d.DocDate < ? GROUP BY v.Name ORDER BY v.Name";

    @Override
    public void handle(final DocumentEvent event) {
        if (!AppContext.isLoyaltyAvailable()) {
            event.showInfo(Messages.getBundle().getString("TMiniMarketFunctions.Informacja"), Messages.getBundle().getString("TMiniMarketFunctions.Funkcja_niedostepna"));
            return;
        }
        event.showView(new ReportPanel(event, "Raport użyć promocji", USES, new Object[] { "present", ReportPanel.FROM, ReportPanel.TO },
                new String[] { "Rule", "ReceiptCount", "ValueSold" }, "Promocja", "Liczba_paragonow", "Wartosc"), true);
    }
}
