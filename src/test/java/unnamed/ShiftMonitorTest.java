/*
 * Exercises the cashier shift monitor in two ways: through a CashierShiftStatePanel placed in a
 * frame that is never shown, and through CashierShiftsState objects built by start. The listener
 * on those objects puts every published shift array and combined report on blocking queues, which
 * the tests poll with a timeout. Each test begins from the rows inserted by shifts. The monitors a
 * test starts are recorded so that stop can detach them and wait for their database threads. The
 * service returned by source counts every report read per shift and can make shift 12's payment
 * control count disagree with its report.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.CashierShift;
import pl.com.galnolix.pcpos7.application.main.CashierShiftsListener;
import pl.com.galnolix.pcpos7.application.main.CashierShiftsState;

/**
 * The back office's shift monitor: the active cashiers' last shifts read from the database and
 * handed to its view, hidden cashiers kept in the configuration, the reports combined. Needs
 * PostgreSQL on localhost:5432 and a display.
 */
class ShiftMonitorTest extends ProgramDatabaseTest {

    /** Reports read, by shift. */
    final Map<Integer, Integer> reads = new ConcurrentHashMap<Integer, Integer>();
    int annasShift;
    int ewasShift;

    /**
     * Anna (cashier) has an open shift at register 1 with one receipt paid 100 in cash, Ewa
     * (manager) a closed one at register 2 with two; Jan is a supervisor, Zofia inactive.
     */
    @BeforeEach
    void shifts() throws Exception {
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO PaymentForm (Name, Kind) VALUES ('Gotowka', 'CASH')");
            // Operator 3 has role level 1 and operator 4 is inactive; the panel tests wait for
            // exactly two shown shifts, those of operators 1 and 2, so neither of these two is
            // expected on the monitor.
            s.execute("INSERT INTO Operator (OperatorId, Login, Name, Password, RoleLevel, Active) VALUES (1, 'anna', 'Anna', 'x', 0, true),"
                    + " (2, 'ewa', 'Ewa', 'x', 2, true), (3, 'jan', 'Jan', 'x', 1, true), (4, 'zofia', 'Zofia', 'x', 0, false)");
            // Operator 1 has two shifts, the closed shift 10 and the open shift 11 (ShiftStop
            // null); the tests expect shift 11 in the first slot, so only an operator's latest
            // shift is shown.
            s.execute("INSERT INTO CashierShift (ShiftId, OperatorId, SysNumber, ShiftStart, ShiftStop, PosName) VALUES"
                    + " (10, 1, 1, current_timestamp - interval '5 hours', current_timestamp - interval '4 hours', 'Kasa 1'),"
                    + " (11, 1, 2, current_timestamp - interval '1 hour', null, 'Kasa 1'),"
                    + " (12, 2, 1, current_timestamp - interval '3 hours', current_timestamp - interval '1 hour', 'Kasa 2'),"
                    + " (13, 3, 1, current_timestamp - interval '3 hours', null, 'Kasa 3'), (14, 4, 1, current_timestamp - interval '3 hours', null, 'Kasa 4')");
            // The inserted receipts name no shift; their dates place document 1 in shift 11,
            // documents 2 and 3 in shift 12 and document 5 in the older shift 10, and document 4
            // has status 0, so the combined report is expected to hold 3 receipts and 300, from
            // shifts 11 and 12 only.
            s.execute("INSERT INTO Document (DocId, DocType, Kind, Status, DocDate) VALUES (1, 1, 'RECEIPT', 1, current_timestamp - interval '10 minutes'),"
                    + " (2, 1, 'RECEIPT', 1, current_timestamp - interval '2 hours'), (3, 1, 'RECEIPT', 1, current_timestamp - interval '2 hours'),"
                    + " (4, 1, 'RECEIPT', 0, current_timestamp - interval '5 minutes'), (5, 1, 'RECEIPT', 1, current_timestamp - interval '270 minutes')");
            s.execute("INSERT INTO DocumentPayment (DocId, RowNo, FormName, Kind, Currency, Amount, Value) VALUES"
                    + " (1, 1, 'Gotowka', 'CASH', 'PLN', 100, 100), (2, 1, 'Gotowka', 'CASH', 'PLN', 100, 100), (3, 1, 'Gotowka', 'CASH', 'PLN', 100, 100),"
                    + " (4, 1, 'Gotowka', 'CASH', 'PLN', 100, 100), (5, 1, 'Gotowka', 'CASH', 'PLN', 100, 100)");
        }
    }

    /** The program's shifts, with the reports read counted and payments of shift 12 that its control count finds beyond its report. */
    CashierShiftService source(int uncounted) {
        return new CashierShiftService(AppContext.getConnection()) {
            @Override
            public ShiftReport getShiftReport(ItemKey shiftId, CalendarDate date) throws CashierException {
                // merge starts a shift's count at 1 and adds 1 on each later read; the map is
                // concurrent because the monitor reads reports on its own threads while the test
                // thread checks the counts.
                reads.merge(shiftId.getId(), 1, Integer::sum);
                return super.getShiftReport(shiftId, date);
            }

            @Override
            public PaymentFormCount[] getPaymentFormCounts(ItemKey shiftId) throws CashierException {
                PaymentFormCount[] counts = super.getPaymentFormCounts(shiftId);
                // Only shift 12 is skewed: uncounted is added to its first count, so with
                // source(1) its two cash receipts give a control count of 3 against the report's
                // 2, while source(0) leaves every count as read.
                if (shiftId.getId() == 12) {
                    counts[0] = new PaymentFormCount(counts[0].getPaymentForm(), counts[0].getCount() + uncounted);
                }
                return counts;
            }
        };
    }

    /**
     * Filled from the listener, which the monitor calls from its own threads, so the tests take
     * from these queues with poll and a timeout instead of reading a field.
     */
    final BlockingQueue<CashierShift[]> shown = new LinkedBlockingQueue<CashierShift[]>();
    final BlockingQueue<ShiftReport> combined = new LinkedBlockingQueue<ShiftReport>();
    final CashierShiftsListener view = new CashierShiftsListener() {
        @Override
        public void shiftsChanged(CashierShift[] shifts, ShiftReport report) {
            shown.add(shifts);
            // A null report means no combined report came with this change, so only the shifts are
            // queued.
            if (report != null) {
                combined.add(report);
            }
        }
    };
    /**
     * Every state made by start is kept so that stop can detach the view from each one, even when
     * a test starts two.
     */
    final List<CashierShiftsState> started = new ArrayList<CashierShiftsState>();

    CashierShiftsState start(CashierShiftService source) throws InterruptedException {
        CashierShiftsState state = new CashierShiftsState(source, Settings.getInstance(), AppContext.getLogger());
        state.setListener(view);
        started.add(state);
        // The first publish is awaited for up to 10 seconds and the test fails if none arrives, so
        // callers get a state whose shifts have been read once.
        assertNotNull(shown.poll(10, TimeUnit.SECONDS));
        return state;
    }

    /**
     * Removing the view stops the monitor's threads; they end within a pass, and are waited for so
     * that none saves its cashiers into the next test's configuration or reads a dropped database.
     */
    @AfterEach
    void stop() throws InterruptedException {
        for (CashierShiftsState state : started) {
            state.removeListener(view);
        }
        // The test holds no reference to the monitor's threads, so they are found among all live
        // threads by their class name; each join is bounded to 10 seconds, so a thread that does
        // not end delays the next test rather than hanging it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().startsWith("CashierDatabase")) {
                thread.join(10000);
            }
        }
    }

    /** Presses the name of the cashier in the tab's summary, as a click does. */
    static void pick(CashierShiftStatePanel panel, String cashier) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Requiring the name to be followed by " (" matches only the summary label, not a
            // label whose text is just the name.
            javax.swing.JLabel name = find(panel, javax.swing.JLabel.class, l -> l.getText() != null && l.getText().startsWith(cashier + " ("));
            // A single MOUSE_PRESSED at (1, 1) with click count 1 is dispatched straight to the
            // label, so its mouse listeners run inside invokeAndWait and the pick has taken effect
            // when pick returns.
            name.dispatchEvent(new java.awt.event.MouseEvent(name, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
        });
    }

    @Test
    void theShiftTabShowsThePickedCashiersShiftWhileItIsOpen() throws Exception {
        JFrame frame = new JFrame();
        CashierShiftStatePanel panel = new CashierShiftStatePanel();
        frame.add(panel);
        frame.pack();
        try {
            TableModel rows = panel.shiftTable.getModel();
            // The panel reads its shifts by itself once built, so nothing is picked until at least
            // one cashier is shown.
            await(() -> panel.shownShifts.length > 0);
            // Ewa's shift is closed: her pick shows none
            pick(panel, "Ewa");
            // Picking this cashier after the one with a closed shift checks that the earlier pick
            // leaves no row behind: the table must then hold exactly one row.
            pick(panel, "Anna");
            await(() -> rows.getRowCount() > 0);
            // The rows are checked on the event thread; column 3 expects 1, the single status-1
            // receipt dated within shift 11.
            SwingUtilities.invokeAndWait(() -> {
                assertEquals(1, rows.getRowCount());
                assertEquals("Anna", rows.getValueAt(0, 0));
                assertEquals("Kasa 1", rows.getValueAt(0, 1));
                assertEquals("Otwarta", rows.getValueAt(0, 2));
                assertEquals(1, rows.getValueAt(0, 3));
            });
        } finally {
            frame.dispose();
        }
    }

    @Test
    void theShiftParametersHideACashierFromTheTabAndTheConfiguration() throws Exception {
        JFrame frame = new JFrame();
        CashierShiftStatePanel panel = new CashierShiftStatePanel();
        frame.add(panel);
        frame.pack();
        try {
            // The two shown shifts are those of operators 1 and 2; each keeps its slot index when
            // the other is hidden.
            await(() -> panel.shownShifts.length == 2);
            // The click is queued with invokeLater rather than run with invokeAndWait, so the test
            // thread is free to wait for the parameters dialog even if opening it blocks until the
            // dialog closes.
            SwingUtilities.invokeLater(() -> find(panel, JButton.class, "Parametry zmiany").doClick());
            PanelHost dialog = showing(PanelHost.class);
            SwingUtilities.invokeAndWait(() -> {
                find(dialog, JCheckBox.class, "Ewa").setSelected(false);
                find(dialog, JButton.class, "OK").doClick();
            });
            // Hiding empties the cashier's slot in shownShifts instead of shortening the array, so
            // index 1 turns null while index 0 still holds the first cashier.
            await(() -> panel.shownShifts[1] == null);
            await(() -> !find(panel, ShiftPanel.class, p -> p.operator.getName().equals("Ewa")).isVisible());
            assertEquals("Anna", panel.shownShifts[0].getOperatorName());
            // With the second cashier hidden, the stored CashierVisibility value is the single
            // entry "1", the same value the next test expects after hiding index 1 through the
            // state.
            assertArrayEquals(new String[] { "1" }, Settings.getInstance().getStringArray("CashierVisibility"));
        } finally {
            frame.dispose();
        }
    }

    @Test
    void aHiddenCashierIsLeftOutOfTheViewAndStaysHiddenOnTheNextStart() throws Exception {
        CashierShiftsState state = start(source(0));
        state.setVisibility(1, false);
        // Earlier publishes are dropped, so the next poll returns the array sent by
        // publishVisibility and not the one from start.
        shown.clear();
        state.publishVisibility();
        CashierShift[] shifts = shown.poll(10, TimeUnit.SECONDS);
        assertEquals("Anna", shifts[0].getOperatorName());
        assertNull(shifts[1]);
        assertArrayEquals(new String[] { "1" }, Settings.getInstance().getStringArray("CashierVisibility"));

        // A second monitor built on the same settings restores the stored flags: index 0 visible,
        // index 1 hidden.
        CashierShiftsState next = start(source(0));
        assertEquals(Boolean.TRUE, next.getVisibility(0));
        assertEquals(Boolean.FALSE, next.getVisibility(1));
    }

    @Test
    void aCashierWhoBeginsHisFirstShiftAfterTheTabsFirstStartIsShown() throws Exception {
        // publishVisibility stores the visibility of the two cashiers known at this point, before
        // the new operator and shift 15 exist.
        start(source(0)).publishVisibility();
        try (Statement s = AppContext.getConnection().createStatement()) {
            s.execute("INSERT INTO Operator (OperatorId, Login, Name, Password, RoleLevel, Active) VALUES (5, 'piotr', 'Piotr', 'x', 0, true)");
            s.execute("INSERT INTO CashierShift (ShiftId, OperatorId, SysNumber, ShiftStart, PosName) VALUES (15, 5, 1, current_timestamp, 'Kasa 5')");
        }
        CashierShiftsState next = start(source(0));
        await(next::isLoaded);
        // The new cashier comes after the two already known, at index 2, and is visible even
        // though the stored visibility was written before he existed.
        assertEquals("Piotr", next.getShifts()[2].getOperatorName());
        assertEquals(Boolean.TRUE, next.getVisibility(2));
    }

    @Test
    void theCombinedReportAddsTheVisibleCashiersPayments() throws Exception {
        CashierShiftsState state = start(source(0));
        // Combining is turned on before publishVisibility so that this publish carries a combined
        // report to the listener.
        state.setCombining(true);
        state.publishVisibility();
        ShiftReport report = combined.poll(10, TimeUnit.SECONDS);
        // Shift 11 has 1 cash receipt of 100 and shift 12 has 2, so the sum is 3 receipts and 300,
        // with a count of 3 in the first entry of the first payment group.
        assertEquals(3, report.getSummaryCount());
        assertEquals(Amounts.of(300), report.getSummaryAmount());
        assertEquals(3, (int) report.getPaymentGroup(0).getEntry(0).getCount());
        // the reports combined are left as they were
        assertEquals(1, (int) state.getShifts()[0].getShift().getPaymentGroup(0).getEntry(0).getCount());
    }

    @Test
    void aShiftWhosePaymentsDifferFromTheControlCountIsReadAgain() throws Exception {
        // Both settings are written before start builds the monitor on Settings.getInstance().
        Settings.getInstance().setInt("TimeChechShiftDataValid", 0);
        Settings.getInstance().setInt("CashierShiftRefreshTime", 5000);
        // source(1) gives shift 12 a control count of 3 against its report's 2 receipts, so the
        // monitor finds a mismatch on that shift.
        start(source(1));
        // The map's contents go into the failure message of the comparison below.
        await(() -> reads.getOrDefault(12, 0) >= 3);
        // each pass reads shift 11's report before shift 12's; the check reads shift 12's again,
        // so it is read more often than shift 11's whichever pass the wait ends in
        assertTrue(reads.get(12) > reads.get(11), reads.toString());
    }
}
