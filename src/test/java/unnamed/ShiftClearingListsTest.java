/*
 * Drives the back office's cashier shift lists against a database prepared by ProgramDatabaseTest.
 * Setup inserts anna and ewa with shifts: for anna a closed shift 11 today, an open shift 12 and a
 * closed shift 9 yesterday, and for ewa a closed shift 99 today, plus pickups 501 and 502 on shift
 * 11 and 599 on ewa's shift. The panel's context is replaced by ShownPanels, so each window an
 * action asks to show is captured in order, and the tests read those panels and trigger their
 * actions directly. Panels the tests lay out are wrapped in PanelHost frames, which are disposed
 * after each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.Operator;
import pl.com.galnolix.pcpos7.application.main.ShiftDetails;

/**
 * The cashier shift panel's lists: the selected cashier's closed shifts with the report
 * of the one chosen, and his partial pickups with the document chosen, read from the database.
 * Needs PostgreSQL on localhost:5432 and a display.
 */
class ShiftClearingListsTest extends ProgramDatabaseTest {

    /** The program's context with the windows it is asked to show kept, not shown. */
    static final class ShownPanels extends unnamed.AppContext {
        /**
         * Panels are kept in the order they were shown, so index 0 is the list and index 1 is what
         * was opened from it.
         */
        final List<ConfigPanel> panels = new ArrayList<ConfigPanel>();

        /**
         * The panel is kept rather than shown, and modal is ignored, so the action returns at
         * once.
         */
        @Override
        public void show(ConfigPanel panel, boolean modal) {
            panels.add(panel);
        }
    }

    final ShownPanels shown = new ShownPanels();
    final List<PanelHost> hosts = new ArrayList<PanelHost>();
    CashierShiftStatePanel shifts;
    int anna;
    int annasShift;
    int annasOpenShift;
    int ewasShift;
    DataContext annasData;

    /**
     * RETURNING makes each INSERT yield a one-row result whose first column is the new id.
     */
    private static int insert(Statement s, String sql) throws Exception {
        try (ResultSet rs = s.executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @BeforeEach
    void cashiers() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            anna = insert(s, "INSERT INTO Operator (Login, Name, Password) VALUES ('anna', 'Anna', 'x') RETURNING OperatorId");
            int other = insert(s, "INSERT INTO Operator (Login, Name, Password) VALUES ('ewa', 'Ewa', 'x') RETURNING OperatorId");
            // Today from 06:00 to 14:00, closed: shift 11 is the only closed shift of anna's on
            // the current day.
            annasShift = insert(s, "INSERT INTO CashierShift (OperatorId, SysNumber, ShiftStart, ShiftStop) VALUES (" + anna
                    + ", 11, current_date + time '06:00', current_date + time '14:00') RETURNING ShiftId");
            // No ShiftStop, so shift 12 stays open.
            annasOpenShift = insert(s, "INSERT INTO CashierShift (OperatorId, SysNumber, ShiftStart) VALUES (" + anna + ", 12, current_date + time '14:05') RETURNING ShiftId");
            // Yesterday's closed shift 9 shows only after the list steps back a day.
            insert(s, "INSERT INTO CashierShift (OperatorId, SysNumber, ShiftStart, ShiftStop) VALUES (" + anna
                    + ", 9, current_date - 1, current_date - 1 + time '12:00') RETURNING ShiftId");
            // Ewa's shift id goes into both names: otherShift is used for her pickup and ewasShift
            // by later tests.
            int otherShift = ewasShift = insert(s, "INSERT INTO CashierShift (OperatorId, SysNumber, ShiftStart, ShiftStop) VALUES (" + other
                    + ", 99, current_date + time '06:00', current_date + time '14:00') RETURNING ShiftId");
            // Anna's pickups add up to 100.00 + 50.50 = 150.50; 599 is on ewa's shift and must not
            // appear in anna's lists.
            s.execute("INSERT INTO PartialPickup (ShiftId, SysNumber, Total, OperationDate, OperatorName) VALUES"
                    + " (" + annasShift + ", 501, 100.00, current_date + time '10:00', 'Kierownik'),"
                    + " (" + annasShift + ", 502, 50.50, current_date + time '12:00', 'Kierownik'),"
                    + " (" + otherShift + ", 599, 7.00, current_date + time '11:00', 'Kierownik')");
        }
        // The panel is never shown on screen; the swapped context captures what its actions open.
        shifts = new CashierShiftStatePanel();
        shifts.appContext = shown;
        annasData = new DataContext(AppContext.getConnection(), KeyFactory.getInstance().key(anna));
        // The selected cashier has data keyed to anna but no shift key, so the lists are read for
        // the operator.
        shifts.selectedOperator = new Operator("Anna", new ShiftDetails(null, 0, false, annasData));
    }

    @AfterEach
    void closeWindows() {
        for (PanelHost host : hosts)
            host.dispose();
    }

    /**
     * Takes the last shown list and puts it in a host frame, which closeWindows disposes.
     */
    private DocumentListPanel shownList() throws Exception {
        DocumentListPanel list = (DocumentListPanel) shown.panels.get(shown.panels.size() - 1);
        hosts.add(new PanelHost(null, list));
        return list;
    }

    /**
     * Joins a column's cells with commas, for example "501,502", and returns an empty string for
     * no rows.
     */
    private static String column(DocumentListPanel list, int column) {
        StringBuilder text = new StringBuilder();
        for (int row = 0; row < list.tableModel.getRowCount(); row++)
            text.append(row > 0 ? "," : "").append(list.tableModel.getValueAt(row, column));
        return text.toString();
    }

    /**
     * Selects one row and then fires the list's primary action, as a user's choice would.
     */
    private static void choose(DocumentListPanel list, int row) {
        list.table.getTable().setRowSelectionInterval(row, row);
        new PrimaryActionListener(list).actionPerformed(null);
    }

    @Test
    void theBackOfficesShiftTabListsTheCashiersWithTheirLastShiftsAndOpensTheChosenOnesLists() throws Exception {
        // Builds the real back office frame; the empty invokeAndWait lets events queued by
        // openDesktop run first.
        MainAppFrame menu = MiniMarketActions.createMainFrame(AppContext.getConfigStore(), AppContext.getLogger(), null, null, null, false);
        menu.openDesktop(null);
        java.awt.EventQueue.invokeAndWait(() -> { });
        // The shift tab is taken from index 2 and kept after its frame is disposed.
        CashierShiftStatePanel tab = (CashierShiftStatePanel) ((javax.swing.JTabbedPane) menu.getContentPane()).getComponentAt(2);
        menu.dispose();
        tab.appContext = shown;
        // Each label shows a cashier's latest shift: 12 for anna, the open one, rather than the
        // closed 11.
        assertEquals("Anna (Zmiana 12)", ((javax.swing.JLabel) ((ShiftPanel) tab.shiftPanels.get(0)).getComponent(0)).getText());
        assertEquals("Ewa (Zmiana 99)", ((javax.swing.JLabel) ((ShiftPanel) tab.shiftPanels.get(1)).getComponent(0)).getText());

        // a press on the cashier's name picks his shift panel
        javax.swing.JLabel anna = (javax.swing.JLabel) ((ShiftPanel) tab.shiftPanels.get(0)).getComponent(0);
        // The synthetic press goes straight to every listener on the label, without any event
        // queue.
        for (java.awt.event.MouseListener l : anna.getMouseListeners())
            l.mousePressed(new java.awt.event.MouseEvent(anna, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        assertSame(tab.cashierData[0].getDetails(), tab.currentShift);
        ((javax.swing.JButton) ((javax.swing.JPanel) tab.getComponent(1)).getComponent(0)).doClick();
        assertEquals("11", column(shownList(), 0));

        ((javax.swing.JButton) ((javax.swing.JPanel) tab.getComponent(1)).getComponent(2)).doClick();
        // The third button opens the clearing panel as the second shown panel, with both cashiers
        // and anna's open shift first.
        PartialClearingPanel clearing = (PartialClearingPanel) shown.panels.get(1);
        assertEquals(2, clearing.operators.length);
        assertTrue(clearing.operators[0].getDetails().isOpen());
    }

    @Test
    void theCashiersClosedShiftOfTheDayIsListedAndItsReportAddsItsPickups() throws Exception {
        new ClosedShiftsAction(shifts).actionPerformed(null);
        DocumentListPanel list = shownList();

        assertEquals("11", column(list, 0));
        assertEquals("Czas zamkniecia", list.tableModel.getColumnName(2));
        // The close time column ends with shift 11's 14:00 stop time.
        assertTrue(column(list, 2).endsWith("14:00:00"), column(list, 2));

        choose(list, 0);
        ShiftReportViews.ShiftReportView report = (ShiftReportViews.ShiftReportView) shown.panels.get(1);
        assertEquals(11, report.shift.sysNumber);
        assertEquals(2, report.pickups.getRowCount());
        // The report of shift 11 holds its two pickups and their total, 150.50.
        assertEquals("150.50", report.sum.toPlainString());

        new PrevDayListener(list).actionPerformed(null);
        // Stepping back one day lists only yesterday's shift 9.
        assertEquals("9", column(list, 0));
    }

    @Test
    void theCashiersPartialPickupsAreListedAndTheChosenOneIsReadBack() throws Exception {
        new PartialPickupAction(shifts).actionPerformed(null);
        DocumentListPanel list = shownList();

        assertEquals("501,502", column(list, 0));
        // Column 3 holds the operator name each pickup was recorded with.
        assertEquals("Kierownik,Kierownik", column(list, 3));

        // Row 1 is pickup 502, which belongs to shift 11.
        choose(list, 1);
        ShiftClearingView pickup = (ShiftClearingView) shown.panels.get(1);
        assertEquals(502, pickup.document.sysNumber);
        assertEquals("50.50", pickup.document.total.toPlainString());
        assertEquals(11, pickup.document.shiftNumber);
        assertEquals(shifts.getReportSettings(), pickup.reportSettings);
    }

    @Test
    void aCashierLeavingTheClearingListLeavesNoRowPastTheEndSelected() throws Exception {
        // Anna with her open shift 12 and ewa with her closed shift 99; both use anna's data
        // context.
        Operator[] cashiers = { new Operator("Anna", new ShiftDetails(KeyFactory.getInstance().key(annasOpenShift), 12, true, annasData)),
            new Operator("Ewa", new ShiftDetails(KeyFactory.getInstance().key(ewasShift), 99, false, annasData)) };
        java.awt.Font font = new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12);
        pl.com.galnolix.keyboard.KeyShortcut key = new pl.com.galnolix.keyboard.KeyShortcut(java.awt.event.KeyEvent.VK_F2, 0);
        PartialClearingPanel clearing = new PartialClearingPanel(shown, new CashierSession("Kierownik"), annasData, cashiers, key, key, key, font, font);
        hosts.add(new PanelHost(null, clearing));
        // The assertion below requires that, after the refresh down to one cashier, the selected
        // row is below the new count of 1; -1 for no selection also passes.
        clearing.selectNext();
        clearing.selectNext();

        // Run on the event thread because it changes the table behind a laid-out panel.
        java.awt.EventQueue.invokeAndWait(() -> clearing.refreshOperators(new Operator[] { cashiers[0] }));
        assertTrue(clearing.table.getSelectedRow() < clearing.table.getRowCount());
    }

    @Test
    void aPartialPickupTakenFromAnOpenShiftInTheClearingIsWrittenAndListed() throws Exception {
        Operator[] cashiers = { new Operator("Anna", new ShiftDetails(KeyFactory.getInstance().key(annasOpenShift), 12, true, annasData)),
            new Operator("Ewa", new ShiftDetails(KeyFactory.getInstance().key(ewasShift), 99, false, annasData)) };
        java.awt.Font font = new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 12);
        pl.com.galnolix.keyboard.KeyShortcut key = new pl.com.galnolix.keyboard.KeyShortcut(java.awt.event.KeyEvent.VK_F2, 0);
        PartialClearingPanel clearing = new PartialClearingPanel(shown, new CashierSession("Kierownik"), annasData, cashiers, key, key, key, font, font);
        hosts.add(new PanelHost(null, clearing));
        assertEquals("Anna", clearing.table.getValueAt(0, 0));

        // Opens the pickup view for row 0, anna's open shift.
        clearing.openSelectedOperator(0);
        ShiftClearingView pickup = (ShiftClearingView) shown.panels.get(0);
        hosts.add(new PanelHost(null, pickup));
        // Text that is not a number gives no document.
        pickup.amount.setText("abc");
        pickup.takePickup();
        assertEquals(null, pickup.document);
        // below half a grosz it rounds to no pickup at all
        pickup.amount.setText("0,004");
        pickup.takePickup();
        assertEquals(null, pickup.document);
        // Comma is the decimal separator here, so "25,30" is taken as 25.30.
        pickup.amount.setText("25,30");
        pickup.takePickup();

        // The new document is numbered 1 and tied to shift 12, with the operator name taken from
        // the CashierSession.
        assertEquals(1, pickup.document.sysNumber);
        assertEquals("25.30", pickup.document.total.toPlainString());
        assertEquals("Kierownik", pickup.document.operatorName);
        assertEquals(12, pickup.document.shiftNumber);
        // The operator list now shows the new pickup next to 501 and 502; the numbers are sorted
        // because the order is not checked.
        new PartialPickupAction(shifts).actionPerformed(null);
        List<String> numbers = new ArrayList<String>(List.of(column(shownList(), 0).split(",")));
        java.util.Collections.sort(numbers);
        assertEquals(List.of("1", "501", "502"), numbers);

        // Ewa's shift is closed, so a pickup taken on it writes no document.
        clearing.openSelectedOperator(1);
        ShiftClearingView closed = (ShiftClearingView) shown.panels.get(shown.panels.size() - 1);
        hosts.add(new PanelHost(null, closed));
        closed.amount.setText("5");
        closed.takePickup();
        assertEquals(null, closed.document);
    }
}
