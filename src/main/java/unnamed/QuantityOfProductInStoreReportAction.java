package unnamed;

/** The back office's menu command of the stock report: each product with its unit, the quantity on stock (table Stock) and its value at the purchase price. */
final class QuantityOfProductInStoreReportAction implements MiniMarketHandler {

    private static final String STOCK = "SELECT p.Code, p.Name, p.Unit, COALESCE(s.Quantity, 0), COALESCE(s.Quantity, 0) * p.PurchasePrice "
            + "FROM Product p LEFT JOIN Stock s ON s.ProductId = p.ProductId ORDER BY p.Name";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.getBundle().getString("TMiniMarketFunctions.Raport_ilosci_towarow"), STOCK, new Object[0],
                new String[] { "Code", "Name", "Unit", "Quantity", "ValueSold" }, "Kod_towaru", "Nazwa", "Jednostka", "Ilosc", "Wartosc"), true);
    }
}
