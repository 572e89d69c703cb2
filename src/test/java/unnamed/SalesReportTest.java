package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Statement;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's sales report (part 21), opened by its menu command: the products sold on the
 * receipts of a period with the totals row. Needs PostgreSQL on localhost:5432 and a display (Xvfb).
 */
class SalesReportTest extends ProgramDatabaseTest {

    /** The document window that keeps the view the command shows. */
    static class Shown extends StockEditorsTest.Window {
        ConfigPanel view;

        @Override
        public void showView(ConfigPanel view, boolean activate) {
            this.view = view;
        }
    }

    @Test
    void periodSalesAreSummedByProductWithTheirTotal() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Product (ProductId, Code, Name) VALUES (1, 'P1', 'Chleb'), (2, 'P2', 'Mleko')");
            s.execute("INSERT INTO Document (DocId, DocType, Kind, DocDate) VALUES (1, 1, 'RECEIPT', '2026-03-02 10:00'), "
                    + "(2, 1, 'RECEIPT', '2026-03-31 23:00'), (3, 1, 'RECEIPT', '2026-04-01 08:00'), (4, 1001, 'EXTERNAL_DELIVERY', '2026-03-05 08:00')");
            s.execute("INSERT INTO DocumentRow (DocId, RowNo, ProductId, Quantity, Price, RowValue) VALUES "
                    + "(1, 1, 1, 2, 4.50, 9.00), (1, 2, 2, 1, 3.20, 3.20), (2, 1, 1, 1, 4.50, 4.50), (3, 1, 1, 5, 4.50, 22.50), (4, 1, 2, 10, 2.00, 20.00)");
        }
        Shown window = new Shown();
        new SellReportAction().handle(window);
        ReportPanel report = (ReportPanel) window.view;
        report.fromField.setText("2026-03-01");
        report.toField.setText("2026-03-31");
        new PanelHost(null, report);

        assertEquals(2, report.sortedModel.getRowCount());
        assertEquals("Chleb", report.sortedModel.getValueAt(0, 1));
        assertEquals("3", report.sortedModel.getValueAt(0, 2).toString());
        assertEquals("13.50", report.sortedModel.getValueAt(0, 3));
        assertEquals("16.70", report.summaryModel.getValueAt(0, 3));

        // A click on the value column's header sorts ascending, a second one descending.
        report.sortedModel.sortByColumn(3);
        assertEquals("Mleko", report.sortedModel.getValueAt(0, 1));
        report.sortedModel.sortByColumn(3);
        assertEquals("Chleb", report.sortedModel.getValueAt(0, 1));

        report.toField.setText("31.03.2026");
        report.refreshReport();
        assertEquals(1, window.errors.size());
        assertEquals(2, report.sortedModel.getRowCount());
        assertEquals(2, report.tables.getTable().getRowCount());
    }
}
