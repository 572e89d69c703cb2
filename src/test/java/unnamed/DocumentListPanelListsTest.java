/*
 * Builds a DocumentListPanel over five seeded documents, each with one row of 10.50, and reads
 * back the number column as comma-joined text. Selector supplies the list model and records the
 * indexes chosen. stored gives an in-memory ValueStore holding a period text. panel wraps the
 * panel in a PanelHost that teardown disposes. The tests cover the default of today only, a stored
 * period and the day and week buttons, the type filter, column sorting and clearing, and that each
 * period text reads back as the text it came from.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Font;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The document list panel over the documents of the database: the period that it loads,
 * the types, the order of a column and the row chosen. Needs PostgreSQL on localhost:5432 and a
 * display.
 */
class DocumentListPanelListsTest extends ProgramDatabaseTest {

    /** Lists the documents of the model; records the rows chosen. */
    static final class Selector implements DocumentSelector {
        final DocumentListView source;
        /**
         * The indexes passed to select, in order, so a test can check which row the primary action
         * opened.
         */
        final List<Integer> chosen = new ArrayList<Integer>();

        Selector(DocumentListView source) {
            this.source = source;
        }

        public boolean isEditEnabled() { return false; }
        public String getHint() { return null; }
        public DocumentListView getSource() { return source; }
        public String getSelectLabel() { return "Wybierz"; }
        public String getTitle() { return "Dokumenty"; }
        public boolean isSelectionEnabled() { return true; }
        public String getListTitle() { return "Lista"; }
        public void select(int index) { chosen.add(index); }
        public void focusRow(int index) { }
        public void setHandles(TitledHandle[] handles) { }
        public boolean isRefreshEnabled() { return false; }
    }

    PanelHost host;

    @BeforeEach
    void documents() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            // There are three documents of type 1005 today, one yesterday and one nine days back,
            // plus one of type 1009 today. The 23:30 time checks that late today still falls
            // inside today.
            s.execute("INSERT INTO Document (DocType, Number, DocDate) VALUES (1005, 'REM 1', current_date + time '08:00'),"
                    + " (1005, 'REM 2', current_date + time '23:30'), (1005, 'REM 0', current_date - 1),"
                    + " (1009, 'RW 1', current_date + time '09:00'), (1005, 'REM 9', current_date - 9)");
            // Every document gets one row worth 10.50, so two listed documents sum to 21.00.
            s.execute("INSERT INTO DocumentRow (DocId, RowNo, RowValue) SELECT DocId, 1, 10.50 FROM Document");
        }
    }

    @AfterEach
    void closeWindow() {
        // host is set only inside panel, so a test that failed before building one leaves it null.
        if (host != null)
            host.dispose();
    }

    private DocumentListPanel panel(Selector selector, ValueStore period) throws Exception {
        List<DocumentRowItem> columns = new ArrayList<DocumentRowItem>();
        columns.add(new DocumentRowEntry("DocNumber", "Numer", 100, 2));
        columns.add(new DocumentRowEntry("TotalBrutto", "Wartość", 80, 4));
        Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
        DocumentListPanel panel = new DocumentListPanel(unnamed.AppContext.getInstance(), selector, false, false, null, null, null,
                null, period, null, null, null, new FontSettings(font, font, font, 4), new TableStyle(), new DocumentRowModel(columns));
        host = new PanelHost(null, panel);
        return panel;
    }

    /**
     * Joins each row's cell in the column with commas; with no rows the result is the empty
     * string.
     */
    private static String column(DocumentListPanel panel, int column) {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < panel.tableModel.getRowCount(); row++)
            text.append(row > 0 ? "," : "").append(panel.tableModel.getValueAt(row, column));
        return text.toString();
    }

    private static ValueStore stored(String text) {
        return new ValueStore() {
            // The value is mutable, so the panel can store a new period text back.
            String value = text;

            public String getValue() { return value; }

            public void setValue(String value) { this.value = value; }
        };
    }

    @Test
    void theListShowsTodaysDocumentsOfItsTypeWithTheirSumAndOpensTheChosenRow() throws Exception {
        Selector selector = new Selector(new DocumentListModel(AppContext.getDatabase(), new int[]{1005}, null, null));
        DocumentListPanel panel = panel(selector, null);

        // Only today's type 1005 documents are listed, ordered by time: 08:00 before 23:30.
        assertEquals("REM 1,REM 2", column(panel, 0));
        assertEquals("Numer", panel.tableModel.getColumnName(0));
        // The summary holds the sum of the listed rows: 2 × 10.50 = 21.00.
        assertEquals("21.00", panel.summaryModel.getValueAt(0, 1).toString());

        panel.table.getTable().setRowSelectionInterval(1, 1);
        // With the second row selected, the primary action passes index 1 to the selector.
        new PrimaryActionListener(panel).actionPerformed(null);
        assertEquals(List.of(1), selector.chosen);
    }

    @Test
    void theStoredPeriodDecidesTheDaysAndTheDayButtonsMoveThroughThem() throws Exception {
        DocumentListPanel panel = panel(new Selector(new DocumentListModel(AppContext.getDatabase(), new int[]{1005}, null, null)),
                stored("LastDay;7;N"));
        // A seven-day window takes in yesterday and today but not the document nine days back.
        assertEquals("REM 0,REM 1,REM 2", column(panel, 0));

        // The previous-day step leaves only yesterday's document. From there the week step lands
        // on a range with none of the seeded documents.
        new PrevDayListener(panel).actionPerformed(null);
        assertEquals("REM 0", column(panel, 0));
        new NextWeekListener(panel).actionPerformed(null);
        assertEquals("", column(panel, 0));

        // A new filter with "All" brings back the document nine days back too, oldest first.
        panel.dateRange = new DateRangeFilter(panel, stored("All"));
        panel.loadData();
        assertEquals("REM 9,REM 0,REM 1,REM 2", column(panel, 0));
    }

    @Test
    void theTypesChosenAndTheColumnOrderNarrowAndSortTheList() throws Exception {
        DocumentListPanel panel = panel(new Selector(new DocumentListModel(AppContext.getDatabase(), new int[]{1005, 1009}, null, null)),
                null);
        // Both types are listed together in time order: 08:00, 09:00, 23:30.
        assertEquals("REM 1,RW 1,REM 2", column(panel, 0));

        // Here the first sort on the number column gives descending text order.
        panel.tableModel.sortByColumn(0);
        assertEquals("RW 1,REM 2,REM 1", column(panel, 0));

        // Narrowing the types directly takes effect only after loadData. The clear listener then
        // restores both types and the time order.
        panel.documentFilter.types = new int[]{1009};
        panel.loadData();
        assertEquals("RW 1", column(panel, 0));
        new ClearDocumentsListener(panel).actionPerformed(null);
        assertEquals("REM 1,RW 1,REM 2", column(panel, 0));
    }

    @Test
    void aPeriodIsStoredAsTheTextItIsReadBackFrom() throws Exception {
        DocumentListPanel panel = panel(new Selector(new DocumentListModel(AppContext.getDatabase(), new int[]{1005}, null, null)), null);
        // Each period kind must write back exactly the text it was read from.
        for (String text : new String[]{"All", "Today;Y", "LastDay;7;N", "FromDate;01.03.2026;Y", "Beetwen;01.03.2026;05.03.2026"})
            assertEquals(text, new DateRangeFilter(panel, stored(text)).buildFilterText());
        // A date in a form the filter cannot read keeps the range type but leaves the from-date
        // null.
        DateRangeFilter unreadable = new DateRangeFilter(panel, stored("FromDate;2026-03-01;Y"));
        assertEquals(pl.com.galnolix.pos72db.DateRangeType.FromDate, unreadable.getRangeType());
        assertEquals(null, unreadable.getFromDate());
    }
}
