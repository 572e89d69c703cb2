package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.CashierShift;
import pl.com.galnolix.pcpos7.application.main.CashierShiftsListener;
import pl.com.galnolix.pcpos7.application.main.CashierShiftsState;

/**
 * The back office's shift monitor: the active cashiers' shifts read from the data source and
 * handed to its view, hidden cashiers kept in the configuration, the reports combined.
 */
class ShiftMonitorTest extends ProgramDatabaseTest {

    static final PaymentForm CASH = new PaymentForm(1, "Gotowka", PaymentKind.CASH, true, "");

    /** Operators 1 and 2 are cashiers with open shifts 11 and 12, 3 a manager, 4 inactive. */
    static class Shifts implements CashierDataSource {
        final KeyMatcher keys = KeyFactory.getInstance();
        /** Reports read, by shift. */
        final Map<Integer, Integer> reads = new ConcurrentHashMap<Integer, Integer>();
        /** Payments that the control count of shift 12 finds beyond its report. */
        int uncounted = 0;

        StructValue row(int operator, int type, boolean active, int shift, String pos) {
            StructValue row = new StructValue();
            row.setIdentifier("OperatorId", keys.key(operator));
            row.setInteger("OperatorType", type);
            row.setBoolean("OperatorActive", active);
            row.setIdentifier("ShiftId", keys.key(shift));
            row.setString("PosName", pos);
            return row;
        }

        @Override
        public DbList getOperatorShifts() {
            TypedList list = new TypedList(DbType.STRUCT);
            list.add(row(1, 0, true, 11, "Kasa 1"));
            list.add(row(2, 2, true, 12, "Kasa 2"));
            list.add(row(3, 1, true, 13, "Kasa 3"));
            list.add(row(4, 0, false, 14, "Kasa 4"));
            return list;
        }

        @Override
        public Operator getOperator(ItemKey operatorId) {
            return new Operator(operatorId, "Kasjer " + keys.toId(operatorId), null);
        }

        @Override
        public ShiftStatus getShiftStatus(ItemKey shiftId) {
            return keys.toId(shiftId) == 11 ? ShiftStatus.SHIFT_STATUS_OPEN : ShiftStatus.SHIFT_STATUS_LOCK;
        }

        @Override
        public ShiftReport getShiftReport(ItemKey shiftId, CalendarDate date) {
            int n = keys.toId(shiftId) - 10;
            reads.merge(keys.toId(shiftId), 1, Integer::sum);
            ShiftReport report = new ShiftReport(shiftId);
            report.getPaymentGroup("Gotowka").add(new PaymentEntry(CASH, n, Amounts.of(100 * n)));
            report.setSummary(5 * n, Amounts.of(100 * n));
            return report;
        }

        @Override
        public PaymentFormCount[] getPaymentFormCounts(ItemKey shiftId) {
            int n = keys.toId(shiftId) - 10;
            return new PaymentFormCount[] { new PaymentFormCount(CASH, n == 2 ? n + uncounted : n) };
        }
    }

    final BlockingQueue<CashierShift[]> shown = new LinkedBlockingQueue<CashierShift[]>();
    final BlockingQueue<ShiftReport> combined = new LinkedBlockingQueue<ShiftReport>();
    final CashierShiftsListener view = new CashierShiftsListener() {
        @Override
        public void shiftsChanged(CashierShift[] shifts, ShiftReport report) {
            shown.add(shifts);
            if (report != null) {
                combined.add(report);
            }
        }
    };
    final List<CashierShiftsState> started = new ArrayList<CashierShiftsState>();

    CashierShiftsState start() throws InterruptedException {
        return start(new Shifts());
    }

    CashierShiftsState start(Shifts source) throws InterruptedException {
        CashierShiftsState state = new CashierShiftsState(source, Settings.getInstance(), AppContext.getLogger());
        state.setListener(view);
        started.add(state);
        assertNotNull(shown.poll(10, TimeUnit.SECONDS));
        return state;
    }

    /**
     * Removing the view stops the monitor's threads; they end within a pass, and are waited for so
     * that none saves its cashiers into the next test's configuration.
     */
    @AfterEach
    void stop() throws InterruptedException {
        for (CashierShiftsState state : started) {
            state.removeListener(view);
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getSimpleName().startsWith("CashierDatabase")) {
                thread.join(10000);
            }
        }
    }

    @Test
    void theActiveCashiersShiftsAreShownWithTheirRegisterAndStatus() throws Exception {
        CashierShiftsState state = start();
        CashierShift[] shifts = state.getShifts();
        assertEquals(2, state.getShiftCount());
        assertEquals("Kasjer 1", shifts[0].getOperatorName());
        assertEquals("Kasa 2", shifts[1].getPosName());
        assertEquals(ShiftStatus.SHIFT_STATUS_LOCK, shifts[1].getStatus());
        assertEquals(10, shifts[1].getShift().getSummaryCount());
    }

    @Test
    void aHiddenCashierIsLeftOutOfTheViewAndStaysHiddenOnTheNextStart() throws Exception {
        CashierShiftsState state = start();
        state.setVisibility(1, false);
        shown.clear();
        state.publishVisibility();
        CashierShift[] shifts = shown.poll(10, TimeUnit.SECONDS);
        assertEquals("Kasjer 1", shifts[0].getOperatorName());
        assertNull(shifts[1]);
        assertArrayEquals(new String[] { "1" }, Settings.getInstance().getStringArray("CashierVisibility"));

        CashierShiftsState next = start();
        assertEquals(Boolean.TRUE, next.getVisibility(0));
        assertEquals(Boolean.FALSE, next.getVisibility(1));
    }

    @Test
    void theCombinedReportAddsTheVisibleCashiersPayments() throws Exception {
        CashierShiftsState state = start();
        state.setCombining(true);
        state.publishVisibility();
        ShiftReport report = combined.poll(10, TimeUnit.SECONDS);
        assertEquals(15, report.getSummaryCount());
        assertEquals(Amounts.of(300), report.getSummaryAmount());
        assertEquals(3, (int) report.getPaymentGroup(0).getEntry(0).getCount());
        // the reports combined are left as they were
        assertEquals(1, (int) state.getShifts()[0].getShift().getPaymentGroup(0).getEntry(0).getCount());
    }

    @Test
    void aShiftWhosePaymentsDifferFromTheControlCountIsReadAgain() throws Exception {
        Settings.getInstance().setInt("TimeChechShiftDataValid", 0);
        Settings.getInstance().setInt("CashierShiftRefreshTime", 5000);
        Shifts source = new Shifts();
        source.uncounted = 1;
        start(source);
        for (int i = 0; i < 100 && source.reads.getOrDefault(12, 0) < 3; i++) {
            Thread.sleep(100);
        }
        // each pass reads shift 11's report before shift 12's; the check reads shift 12's again,
        // so it is read more often than shift 11's whichever pass the wait ends in
        assertTrue(source.reads.get(12) > source.reads.get(11), source.reads.toString());
    }
}
