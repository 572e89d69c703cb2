package unnamed;

/**
 * The back office's menu command of the stock card (Karta magazynowa): the documents of a period
 * whose rows hold the product of the code typed, each with its date, kind, number, the quantity
 * and value of the product on it.
 */
final class ProductHistoryAction implements MiniMarketHandler {

    private static final String HISTORY = "SELECT d.DocDate, COALESCE(d.Kind, CAST(d.DocType AS varchar)), d.Number, SUM(r.Quantity), SUM(r.RowValue) "
            + "FROM Document d JOIN DocumentRow r ON r.DocId = d.DocId JOIN Product p ON p.ProductId = r.ProductId "
            + "WHERE p.Code = ? AND d.DocDate >= ? AND d.DocDate < ? GROUP BY d.DocId ORDER BY d.DocDate, d.DocId";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.getBundle().getString("TMiniMarketFunctions.Karta_magazynowa"), HISTORY,
                new Object[] { ReportPanel.PRODUCT, ReportPanel.FROM, ReportPanel.TO }, new String[] { "DocDate", "Kind", "Number", "Quantity", "ValueSold" },
                "Data", "Rodzaj", "Numer", "Ilosc", "Wartosc"), true);
    }
}
