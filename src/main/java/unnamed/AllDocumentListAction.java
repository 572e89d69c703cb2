package unnamed;

/** The back office's menu command of the list of all documents: the documents of a period of every kind, each with its value. */
final class AllDocumentListAction implements MiniMarketHandler {

    private static final String DOCUMENTS = "SELECT d.DocDate, COALESCE(d.Kind, CAST(d.DocType AS varchar)), d.Number, d.Name, COALESCE(SUM(r.RowValue), 0) "
            + "FROM Document d LEFT JOIN DocumentRow r ON r.DocId = d.DocId WHERE d.DocDate >= ? AND d.DocDate < ? GROUP BY d.DocId ORDER BY d.DocDate, d.DocId";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.a().getString("TMiniMarketFunctions.Zbiorcza_lista_dokumentow"), DOCUMENTS,
                new Object[] { ReportPanel.FROM, ReportPanel.TO }, new String[] { "DocDate", "Kind", "Number", "Name", "ValueSold" },
                "Data", "Rodzaj", "Numer", "Nazwa", "Wartosc"), true);
    }
}
