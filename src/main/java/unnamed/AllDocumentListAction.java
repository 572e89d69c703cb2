package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The back office's menu command of the list of all documents: the documents of a period of every
 * kind, each with its value. The sale window's button lists the documents of every kind there
 * (DocumentListAction).
 */
final class AllDocumentListAction implements MiniMarketHandler, ActionListener {

    final ProductListModel owner;

    AllDocumentListAction(MainWindow owner) {
        this.owner = (ProductListModel) owner;
    }

    AllDocumentListAction() {
        this(null);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new DocumentListAction(owner).actionPerformed(e);
    }

    private static final String DOCUMENTS = "SELECT d.DocDate, COALESCE(d.Kind, CAST(d.DocType AS varchar)), d.Number, d.Name, COALESCE(SUM(r.RowValue), 0) "
            + "FROM Document d LEFT JOIN DocumentRow r ON r.DocId = d.DocId WHERE d.DocDate >= ? AND d.DocDate < ? GROUP BY d.DocId ORDER BY d.DocDate, d.DocId";

    @Override
    public void handle(final DocumentEvent event) {
        event.showView(new ReportPanel(event, Messages.getBundle().getString("TMiniMarketFunctions.Zbiorcza_lista_dokumentow"), DOCUMENTS,
                new Object[] { ReportPanel.FROM, ReportPanel.TO }, new String[] { "DocDate", "Kind", "Number", "Name", "ValueSold" },
                "Data", "Rodzaj", "Numer", "Nazwa", "Wartosc"), true);
    }
}
