/*
 * Opens the back office's reports through the same action map the menu uses, and checks the rows
 * each one reads from a few inserted documents. A Shown window catches the report panel instead of
 * displaying it. open sets the period and hosts the panel, and rows flattens the unsorted model
 * into strings joined by '|'. Most tests share the receipts data, where the period and the
 * document kind both have to be kept apart. The totals row is read from the sorted model's first
 * row, and filter tabs are chosen on a thread of their own while the test drives their dialog.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The back office's sales report and the menu's other reports, each opened by its menu
 * command: the rows of a period with the totals row. Needs PostgreSQL on localhost:5432 and a
 * display (Xvfb).
 */
class SalesReportTest extends ProgramDatabaseTest {

    /** The document window that keeps the view the command shows. */
    static class Shown extends StockEditorsTest.Window {
        /**
         * Holds the last view passed to showView; it stays null until a command shows one.
         */
        ConfigPanel view;

        @Override
        public void showView(ConfigPanel view, boolean activate) {
            this.view = view;
        }
    }

    /** The report that the menu's entry opens, read for the period. */
    private static ReportPanel open(MenuAction entry, String from, String to) throws Exception {
        Shown window = new Shown();
        // The action is looked up by the menu entry's name in lower case.
        MiniMarketActions.buildActionMap(window).perform(entry.toString().toLowerCase());
        ReportPanel report = (ReportPanel) window.view;
        // A null start leaves the period fields as the panel set them, which the stock report uses
        // since it needs no period.
        if (from != null) {
            report.fromField.setText(from);
            report.toField.setText(to);
        }
        // The period is set before the panel is hosted, because the tests read the rows straight
        // after this without calling refreshReport.
        new PanelHost(null, report);
        return report;
    }

    private static List<String> rows(ReportPanel report) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < report.originalModel.getRowCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int j = 0; j < report.originalModel.getColumnCount(); j++) {
                // No bar goes before the first cell, so an empty cell shows as two bars side by
                // side, as in the list of all documents.
                row.append(j == 0 ? "" : "|").append(report.originalModel.getValueAt(i, j));
            }
            rows.add(row.toString());
        }
        return rows;
    }

    /** Receipts of two cashiers on 2 March at 10 and 14 o'clock, a delivery, and one receipt in April. */
    private static void receipts() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Operator (OperatorId, Login, Name, Password) VALUES (1, 'anna', 'Anna', 'a'), (2, 'jan', 'Jan', 'j')");
            s.execute("INSERT INTO Product (ProductId, Code, Name, PurchasePrice) VALUES (1, 'P1', 'Chleb', 3.00), (2, 'P2', 'Mleko', 2.00)");
            // Receipt 1 (Anna, 9.00 + 3.20 = 12.20) and receipt 2 (Jan, 4.50) fall at 10 o'clock,
            // and receipt 3 (Anna, 22.50) falls at 14. The delivery is another kind and receipt 5
            // lies in April, so a March report of receipts counts only the first three.
            s.execute("INSERT INTO Document (DocId, DocType, Kind, Number, DocDate, OperatorId) VALUES (1, 1, 'RECEIPT', '1', '2026-03-02 10:15', 1), "
                    + "(2, 1, 'RECEIPT', '2', '2026-03-02 10:40', 2), (3, 1, 'RECEIPT', '3', '2026-03-02 14:05', 1), "
                    + "(4, 1001, 'EXTERNAL_DELIVERY', 'PZ/1', '2026-03-02 08:00', NULL), (5, 1, 'RECEIPT', '5', '2026-04-01 10:00', 2)");
            s.execute("INSERT INTO DocumentRow (DocId, RowNo, ProductId, Quantity, Price, RowValue) VALUES (1, 1, 1, 2, 4.50, 9.00), "
                    + "(1, 2, 2, 1, 3.20, 3.20), (2, 1, 1, 1, 4.50, 4.50), (3, 1, 1, 5, 4.50, 22.50), (4, 1, 1, 10, 2.00, 20.00), (5, 1, 1, 1, 4.50, 4.50)");
            s.execute("INSERT INTO CashierShift (OperatorId, SysNumber, ShiftStart) VALUES (1, 1, '2026-03-02 07:00'), (1, 2, '2026-04-01 07:00')");
        }
    }

    @Test
    void theHourlyReportSumsTheReceiptsByTheHourTheyWereSoldIn() throws Exception {
        receipts();
        ReportPanel report = open(MenuAction.HourCashReaport, "2026-03-01", "2026-03-31");
        // Two receipts at ten make 12.20 + 4.50 = 16.70, one at two makes 22.50, and the totals
        // row holds 16.70 + 22.50 = 39.20.
        assertEquals(List.of("10|2|16.70", "14|1|22.50"), rows(report));
        assertEquals("39.20", report.sortedModel.getValueAt(0, 2));
    }

    @Test
    void theReportByCashiersSumsTheReceiptsOfEachCashier() throws Exception {
        receipts();
        ReportPanel report = open(MenuAction.AddCashiersReport, "2026-03-01", "2026-03-31");
        // Anna's receipts 1 and 3 make 12.20 + 22.50 = 34.70; Jan's April receipt falls outside
        // the period, leaving him 4.50.
        assertEquals(List.of("Anna|2|34.70", "Jan|1|4.50"), rows(report));
    }

    @Test
    void theCashiersStatisticsCountTheirShiftsReceiptsAndLines() throws Exception {
        receipts();
        ReportPanel report = open(MenuAction.StatisticCashiers, "2026-03-01", "2026-03-31");
        // After the name come shifts, receipts, lines and value. Anna's April shift is not
        // counted, and her three lines are the two of receipt 1 and the one of receipt 3; Jan has
        // no shift.
        assertEquals(List.of("Anna|1|2|3|34.70", "Jan|0|1|1|4.50"), rows(report));
    }

    @Test
    void theStockCardListsTheDocumentsOfTheTypedProduct() throws Exception {
        receipts();
        ReportPanel report = open(MenuAction.ProductHistory, "2026-03-01", "2026-03-31");
        report.productField.setText("P1");
        report.refreshReport();
        // The card takes the delivery as well as the receipts, each with its quantity and row
        // value, in date order.
        assertEquals(List.of("2026-03-02 08:00|EXTERNAL_DELIVERY|PZ/1|10|20.00", "2026-03-02 10:15|RECEIPT|1|2|9.00",
                "2026-03-02 10:40|RECEIPT|2|1|4.50", "2026-03-02 14:05|RECEIPT|3|5|22.50"), rows(report));
        // A code that no product has leaves the report with no rows.
        report.productField.setText("P9");
        report.refreshReport();
        assertEquals(0, report.originalModel.getRowCount());
    }

    @Test
    void theStockReportValuesTheStockAtThePurchasePrice() throws Exception {
        receipts();
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Stock (ProductId, Quantity) VALUES (1, 7.5)");
        }
        ReportPanel report = open(MenuAction.QuantityOfProductInStoreReaport, null, null);
        // P1's 7.5 pieces at the purchase price of 3.00 are worth 22.50; P2 has no Stock row and
        // shows 0 and 0.00.
        assertEquals(List.of("P1|Chleb|szt|7.5|22.50", "P2|Mleko|szt|0|0.00"), rows(report));
    }

    @Test
    void thePayInPayOutListSumsThePayInsLessThePayOuts() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO SafeOperation (Kind, Amount, OperatorLogin, OperationDate) VALUES ('PAY_IN', 100, 'Anna', '2026-03-02 08:00'), "
                    + "('PAY_OUT', 30, 'Anna', '2026-03-02 18:00'), ('SAFE_PAY_IN', 50, 'Jan', '2026-03-02 09:00'), ('PAY_IN', 10, 'Jan', '2026-04-02 09:00')");
        }
        ReportPanel report = open(MenuAction.PayInPayOutList, "2026-03-01", "2026-03-31");
        // The safe's own pay-in and the April pay-in are left out, and the payout shows as
        // negative, so the total is 100.00 - 30.00 = 70.00.
        assertEquals(List.of("2026-03-02 08:00|PAY_IN|Anna|100.00", "2026-03-02 18:00|PAY_OUT|Anna|-30.00"), rows(report));
        assertEquals("70.00", report.sortedModel.getValueAt(0, 3));
    }

    @Test
    void theListOfAllDocumentsHoldsEveryKindOfThePeriod() throws Exception {
        receipts();
        ReportPanel report = open(MenuAction.AllDocumentList, "2026-03-01", "2026-03-31");
        // The fourth column is empty for every kind, and a document's value is the sum of its
        // rows, as in 9.00 + 3.20 = 12.20 for receipt 1.
        assertEquals(List.of("2026-03-02 08:00|EXTERNAL_DELIVERY|PZ/1||20.00", "2026-03-02 10:15|RECEIPT|1||12.20",
                "2026-03-02 10:40|RECEIPT|2||4.50", "2026-03-02 14:05|RECEIPT|3||22.50"), rows(report));
    }

    @Test
    void theDataCollectorGetsTheProductsInItsFile() throws Exception {
        receipts();
        AppContext.getConfigStore().setString("MiniMarket", "DataCollectorFile", dir.resolve("kolektor/towary.txt").toString());
        Shown window = new Shown();
        MiniMarketActions.buildActionMap(window).perform(MenuAction.ExportDataCataloguer.toString().toLowerCase());
        // One line per product holds its code, name and 0.00, separated by semicolons.
        assertEquals(List.of("P1;Chleb;0.00", "P2;Mleko;0.00"), Files.readAllLines(dir.resolve("kolektor/towary.txt")));
        assertEquals(List.of(), window.errors);
    }

    /** A filter tab chosen in a thread of its own, as its dialog waits for the operator. */
    private static Thread choose(ReportPanel report, int tab) {
        // Selecting a tab opens its dialog on the thread that made the selection, and that thread
        // waits there for the operator. Running it here lets the test work the dialog meanwhile
        // and join the thread afterwards.
        Thread choice = new Thread(() -> report.tabs.setSelectedIndex(tab));
        choice.start();
        return choice;
    }

    @Test
    void theFilterTabsKeepTheChosenGroupsWithThoseBelowOrTheChosenProducts() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO ProductGroup (ProductGroupId, Name) VALUES (1, 'Pieczywo'), (2, 'Nabial'), (3, 'Sery')");
            s.execute("INSERT INTO ProductGroupTree (ProductGroupId, ChildGroupId) VALUES (2, 3)");
            s.execute("INSERT INTO Product (ProductId, Code, Name, ProductGroupId) VALUES (1, 'P1', 'Chleb', 1), (2, 'P2', 'Mleko', 2), (3, 'P3', 'Ser', 3)");
            s.execute("INSERT INTO Document (DocId, DocType, Kind, DocDate) VALUES (1, 1, 'RECEIPT', '2026-03-02 10:00')");
            s.execute("INSERT INTO DocumentRow (DocId, RowNo, ProductId, Quantity, Price, RowValue) VALUES "
                    + "(1, 1, 1, 2, 4.50, 9.00), (1, 2, 2, 1, 3.20, 3.20), (1, 3, 3, 1, 8.00, 8.00)");
        }
        ReportPanel report = open(MenuAction.SellReaport, "2026-03-01", "2026-03-31");
        assertEquals(3, report.tabs.getTabCount());
        assertEquals(3, report.originalModel.getRowCount());

        Thread groups = choose(report, 1);
        SelectionDialog dialog = showing(SelectionDialog.class);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            // The second entry is the group that holds Mleko; Ser comes with it from Sery, the
            // child group, while Chleb's group is dropped.
            find(dialog, javax.swing.JList.class).setSelectedIndex(1);
            find(dialog, javax.swing.JButton.class, "OK").doClick();
        });
        groups.join(10000);
        assertEquals(List.of("P2|Mleko|1|3.20", "P3|Ser|1|8.00"), rows(report));

        Thread products = choose(report, 2);
        ProductDialog chooser = showing(ProductDialog.class);
        javax.swing.JTextField name = find(chooser, javax.swing.JTextField.class);
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            // A name that no product has gives an empty list, so nothing can be added from it.
            name.setText("Kawa");
            find(chooser, javax.swing.JButton.class, Messages.getBundle().getString("TVEDocumentList.Ustaw_filtr")).doClick();
        });
        javax.swing.JList<?> found = find(chooser, javax.swing.JList.class);
        assertEquals(0, found.getModel().getSize());
        javax.swing.SwingUtilities.invokeAndWait(() -> {
            name.setText("Chleb");
            find(chooser, javax.swing.JButton.class, Messages.getBundle().getString("TVEDocumentList.Ustaw_filtr")).doClick();
            found.setSelectedIndex(0);
            find(chooser, javax.swing.JButton.class, Messages.getBundle().getString("TVEProduct.Dodaj")).doClick();
            find(chooser, javax.swing.JButton.class, "OK").doClick();
        });
        products.join(10000);
        assertEquals(List.of("P1|Chleb|2|9.00"), rows(report));

        // Tab 0 opens no dialog, so its thread is joined at once. All three rows come back, with
        // 9.00 + 3.20 + 8.00 = 20.20 in the totals row.
        choose(report, 0).join(10000);
        assertEquals(3, report.originalModel.getRowCount());
        assertEquals("20.20", report.sortedModel.getValueAt(0, 3));
    }

    @Test
    void periodSalesAreSummedByProductWithTheirTotal() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Product (ProductId, Code, Name) VALUES (1, 'P1', 'Chleb'), (2, 'P2', 'Mleko')");
            // Receipt 2 at 23:00 on 31 March is still inside a period ending on 31 March. Receipt
            // 3 falls on 1 April and the delivery is another kind, so only receipts 1 and 2 count.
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

        assertEquals(2, report.originalModel.getRowCount());
        assertEquals("Chleb", report.originalModel.getValueAt(0, 1));
        // Chleb sums 2 + 1 = 3 pieces and 9.00 + 4.50 = 13.50; with Mleko's 3.20 the total comes
        // to 16.70.
        assertEquals("3", report.originalModel.getValueAt(0, 2).toString());
        assertEquals("13.50", report.originalModel.getValueAt(0, 3));
        assertEquals("16.70", report.sortedModel.getValueAt(0, 3));

        // A click on the value column's header sorts ascending, a second one descending.
        report.originalModel.sortByColumn(3);
        // Ascending, Mleko's 3.20 comes before Chleb's 13.50.
        assertEquals("Mleko", report.originalModel.getValueAt(0, 1));
        report.originalModel.sortByColumn(3);
        assertEquals("Chleb", report.originalModel.getValueAt(0, 1));

        // A date written day first is not taken: one error is recorded, and the rows read before
        // stay in both the model and the table.
        report.toField.setText("31.03.2026");
        report.refreshReport();
        assertEquals(1, window.errors.size());
        assertEquals(2, report.originalModel.getRowCount());
        assertEquals(2, report.tables.getTable().getRowCount());
    }
}
