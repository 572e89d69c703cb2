package unnamed;

import java.sql.Connection;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.DbSession;

/**
 * The register's services over its own database, as the facade's tasks call them: the operators'
 * shifts (CashierShiftService: table CashierShift with the payments of their receipts) and the
 * operators. The shift's close (ShiftCloseTask) runs through it. The facade's other services are
 * asked only by tasks that nothing in this program starts; the register keeps none of them, and
 * each answers so.
 */
class RegisterService implements PosFacade.Service, OperatorRegistry {

    private final CashierShiftService shifts;

    RegisterService(Connection connection) {
        this.shifts = new CashierShiftService(connection);
    }

    /** The operator's open shift, opened at this register when he has none: ShiftId. */
    @Override
    public DataRecord openShift(ItemKey key, boolean modified, DataRecord session) throws ServiceException, CashierException {
        shifts.openShift(key, AppContext.getTerminalId());
        StructValue shift = new StructValue();
        shift.setIdentifier("ShiftId", shifts.findOpenShift(key));
        return shift;
    }

    /** Closes the shift; its payments on the period's day (null: all of them). */
    @Override
    public DataRecord closeSession(ItemKey key, CalendarDate period, CompletionLatch latch) throws ServiceException {
        try {
            return shifts.closeSession(key, period);
        } catch (CashierException e) {
            throw new ServiceException(e.getMessage(), e);
        }
    }

    @Override
    public Operator findOperator(ItemKey key) throws OperatorException {
        try {
            return shifts.getOperator(key);
        } catch (CashierException e) {
            throw new OperatorException(e.getMessage(), e);
        }
    }

    /** The answer of a service that this register keeps none of. */
    private static ServiceException none(String service) {
        return new ServiceException("Kasa nie prowadzi usługi: " + service);
    }

    @Override
    public ItemKey post(DataRecord settlement, boolean checkCredit) throws ServiceException {
        throw none("rozliczenie zmiany");
    }

    @Override
    public boolean check(ItemKey key) throws ServiceException {
        throw none("check");
    }

    @Override
    public DataRecord status(ItemKey key) throws ServiceException {
        throw none("status");
    }

    @Override
    public DataRecord loadRecord(ItemKey key) throws ServiceException {
        throw none("loadRecord");
    }

    @Override
    public DataRecord delete(DataRecord record) throws ServiceException {
        throw none("delete");
    }

    @Override
    public void invalidate(ItemKey key) throws ServiceException {
        throw none("invalidate");
    }

    @Override
    public void removeItem(ItemKey key) throws ServiceException {
        throw none("removeItem");
    }

    @Override
    public void save(ItemMapper mapper, ItemKey key, String value) throws ServiceException {
        throw none("save");
    }

    @Override
    public DbList listAll() throws ServiceException {
        throw none("listAll");
    }

    @Override
    public DbList loadList(CalendarDate session, int index, CompletionLatch latch) throws ServiceException {
        throw none("loadList");
    }

    @Override
    public ResultCursor queryRange(CalendarDate from, CalendarDate to, ItemKey key) throws ServiceException {
        throw none("queryRange");
    }

    @Override
    public ReportData openReport(ItemKey key, boolean entryRequired) throws ServiceException {
        throw none("openReport");
    }

    @Override
    public String queryText(ItemKey key, DbSession database, String name) throws ServiceException {
        throw none("queryText");
    }

    @Override
    public void update(ItemKey key, DbSession database, String name, String value) throws ServiceException {
        throw none("update");
    }

    @Override
    public DataRecord authorize(ItemKey key, AuthorizationPolicy policy, DataRecord token, boolean required)
            throws AuthorizationException {
        throw new AuthorizationException(AuthorizationError.OTHER_ERROR, none("authorize").getMessage(), null);
    }

    @Override
    public ItemKey logout(ItemKey key) throws ServiceException {
        throw none("logout");
    }

    @Override
    public DataRecord createRecord(ItemKey key, CompletionLatch latch, boolean newRecord) throws ServiceException {
        throw none("createRecord");
    }
}
