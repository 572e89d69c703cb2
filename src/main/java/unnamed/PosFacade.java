package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

import pl.com.galnolix.pcpos7.application.main.DataSource;
import pl.com.galnolix.pcpos7.application.main.ShiftCloseMode;
import pl.com.galnolix.pos72db.DbSession;

/**
 * The facade of the register's remote services (sessions, shifts, records); its members come with its part.
 */
public class PosFacade {

    /** The register's remote service, as the worker tasks call it off the caller's thread. */
    Service service;

    PosFacade(Service service) {
        this.service = service;
    }

    /** How a cashier's shift is closed: no settlement (N) until the cashiers' settlement is set up. */
    Config config = new Config(ShiftCloseMode.N, false);

    /** The settings of a shift's close: how it is settled, and whether the settlement checks the credit. */
    static class Config {
        private final ShiftCloseMode closeMode;
        private final boolean checkCredit;

        Config(ShiftCloseMode closeMode, boolean checkCredit) {
            this.closeMode = closeMode;
            this.checkCredit = checkCredit;
        }

        ShiftCloseMode getCloseMode() {
            return closeMode;
        }

        boolean isCheckCredit() {
            return checkCredit;
        }
    }

    /**
     * The settlement of the closed shift sid: ShiftId, CloseMode and PaymentForms, a record of each
     * payment form of the list (PaymentFormId, Value), whose value is that of the closed session's
     * record (its PaymentForms with PaymentFormId and Value) with realValues, else zero.
     */
    DataRecord prepareRecord(DataRecord shift, ItemKey sid, boolean realValues, ArrayList<ItemKey> paymentForms, ShiftCloseMode mode)
            throws DataException2 {
        StructValue settlement = new StructValue();
        settlement.setIdentifier("ShiftId", sid);
        settlement.setString("CloseMode", mode.name());
        DbList payments = shift.getList("PaymentForms");
        TypedList values = new TypedList(DbType.STRUCT);
        for (ItemKey form : paymentForms) {
            BigDecimal value = BigDecimal.ZERO;
            for (int i = 0; realValues && i < payments.size(); i++) {
                DataRecord payment = (DataRecord) payments.get(i);
                if (payment.getInteger("PaymentFormId").intValue() == form.getId()) {
                    value = value.add(payment.getDecimal("Value"));
                }
            }
            values.add(formValue(form, value));
        }
        settlement.setList("PaymentForms", values);
        return settlement;
    }

    /** The settlement with each payment form's value as the cashier counted it: the source's payments of the form. */
    DataRecord applySettings(DataRecord settlement, DataSource cashier) throws DataException2 {
        StructValue counted = new StructValue();
        counted.setIdentifier("ShiftId", settlement.getKey("ShiftId"));
        counted.setString("CloseMode", settlement.getString("CloseMode"));
        DbList payments = settlement.getList("PaymentForms");
        TypedList values = new TypedList(DbType.STRUCT);
        for (int i = 0; i < payments.size(); i++) {
            ItemKey form = ((DataRecord) payments.get(i)).getKey("PaymentFormId");
            Amount value = Amounts.ZERO;
            for (PaymentSummary2 summary : cashier.getItems()) {
                for (PaymentFormItem2 item : summary.getPaymentFormItems()) {
                    if (item.getPaymentForm().getId().equals(form)) {
                        value = value.add(item.getValue());
                    }
                }
            }
            values.add(formValue(form, value.toBigDecimal()));
        }
        counted.setList("PaymentForms", values);
        return counted;
    }

    private static StructValue formValue(ItemKey form, BigDecimal value) {
        StructValue record = new StructValue();
        record.setIdentifier("PaymentFormId", form);
        record.setDecimal("Value", value);
        return record;
    }

    /** The register's remote service; each task calls one member and counts its latch down when it ends. */
    public interface Service {

        boolean check(ItemKey key) throws ServiceException;

        DataRecord status(ItemKey key) throws ServiceException;

        DataRecord loadRecord(ItemKey key) throws ServiceException;

        DataRecord delete(DataRecord record) throws ServiceException, RemoteException;

        void invalidate(ItemKey key) throws ServiceException, RemoteException;

        void removeItem(ItemKey key) throws ServiceException, RemoteException;

        void save(ItemMapper mapper, ItemKey key, String value) throws ServiceException, RemoteException;

        DbList listAll() throws ServiceException;

        DbList loadList(CalendarDate session, int index, CompletionLatch latch) throws ServiceException;

        ResultCursor queryRange(CalendarDate from, CalendarDate to, ItemKey key) throws ServiceException;

        ReportData openReport(ItemKey key, boolean entryRequired) throws ServiceException;

        String queryText(ItemKey key, DbSession database, String name) throws ServiceException;

        void update(ItemKey key, DbSession database, String name, String value) throws ServiceException;

        DataRecord authorize(ItemKey key, AuthorizationPolicy policy, DataRecord token, boolean required)
                throws AuthorizationException;

        ItemKey logout(ItemKey key) throws ServiceException, AuthorizationException, RemoteException;

        DataRecord closeSession(ItemKey key, CalendarDate period, CompletionLatch latch) throws ServiceException;

        /** Opens the operator's shift, or the one he has (modified: he worked in it); the record carries its ShiftId. */
        DataRecord openShift(ItemKey key, boolean modified, DataRecord session) throws ServiceException, CashierException;

        /** Posts the shift's settlement, checking the credit when asked; the key of the operator it was posted for. */
        ItemKey post(DataRecord settlement, boolean checkCredit) throws ServiceException;

        /** A new record for the key, or the one it has. */
        DataRecord createRecord(ItemKey key, CompletionLatch latch, boolean newRecord) throws ServiceException, StorageException;
    }
}
