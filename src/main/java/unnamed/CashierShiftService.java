package unnamed;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * The cashiers' shifts and their partial pickups in the database (tables CashierShift and
 * PartialPickup): the lists of one operator over a period and each one by its key. As the shift
 * monitor's data source, a shift's report holds the payments of the receipts saved while it was open.
 */
public class CashierShiftService implements CashierDataSource {

    /** Each operator who has worked a shift, with the shift he began last. */
    private static final String CURRENT_SHIFTS = " FROM Operator o JOIN CashierShift s ON s.OperatorId = o.OperatorId"
            + " WHERE s.ShiftId = (SELECT ShiftId FROM CashierShift WHERE OperatorId = o.OperatorId ORDER BY ShiftStart DESC LIMIT 1) ORDER BY o.Name";

    /** The payments of the receipts activated while the shift was open, on the day given or on any. */
    private static final String SHIFT_PAYMENTS = " FROM DocumentPayment p LEFT JOIN PaymentForm f ON f.Name = p.FormName"
            + " WHERE p.DocId IN (SELECT d.DocId FROM Document d JOIN CashierShift s ON d.DocDate >= s.ShiftStart"
            + " AND (s.ShiftStop IS NULL OR d.DocDate < s.ShiftStop) WHERE s.ShiftId = ? AND d.Kind = 'RECEIPT' AND d.Status = 1"
            + " AND (CAST(? AS date) IS NULL OR CAST(d.DocDate AS date) = ?))";

    /** The payment form's id, name and kind. */
    private static final String BY_FORM = "coalesce(f.PaymentFormId, 0), p.FormName, p.Kind";

    private final Connection connection;

    public CashierShiftService(Connection connection) {
        this.connection = connection;
    }

    /** The operator's shifts closed from the first moment up to the last, which is not counted, in the order they closed. */
    ResultCursor readClosedShifts(ItemKey operator, CalendarDate from, CalendarDate to) throws DataException2 {
        return read("SELECT ShiftId, SysNumber, ShiftStart, ShiftStop FROM CashierShift WHERE OperatorId = ?"
                + " AND ShiftStop >= ? AND ShiftStop < ? ORDER BY ShiftStop", operator, from, to, false);
    }

    /** The partial pickups of the operator's shifts taken in the period, oldest first. */
    ResultCursor readPartialPickups(ItemKey operator, CalendarDate from, CalendarDate to) throws DataException2 {
        return read("SELECT p.PickupId, p.SysNumber, p.Total, p.OperationDate, p.OperatorName FROM PartialPickup p"
                + " JOIN CashierShift s ON s.ShiftId = p.ShiftId WHERE s.OperatorId = ? AND p.OperationDate >= ?"
                + " AND p.OperationDate < ? ORDER BY p.OperationDate", operator, from, to, true);
    }

    private ResultCursor read(String sql, ItemKey operator, CalendarDate from, CalendarDate to, boolean pickups) throws DataException2 {
        try (PreparedStatement select = connection.prepareStatement(sql)) {
            select.setInt(1, operator.getId());
            select.setTimestamp(2, new Timestamp(from.toDate().getTime()));
            select.setTimestamp(3, new Timestamp(to.toDate().getTime()));
            ArrayList<DataRecord> rows = new ArrayList<DataRecord>();
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    StructValue row = new StructValue();
                    row.setInteger("SysNumber", rs.getInt(2));
                    if (pickups) {
                        row.setIdentifier("PickupId", KeyFactory.getInstance().key(rs.getInt(1)));
                        row.setDecimal("Total", rs.getBigDecimal(3));
                        row.setDate("OperationDate", rs.getTimestamp(4));
                        row.setString("OperatorName", rs.getString(5));
                    } else {
                        row.setIdentifier("ShiftId", KeyFactory.getInstance().key(rs.getInt(1)));
                        row.setDate("ShiftStart", rs.getTimestamp(3));
                        row.setDate("ShiftStop", rs.getTimestamp(4));
                    }
                    rows.add(row);
                }
            }
            return RecordListFactory.toCursor(rows);
        } catch (SQLException e) {
            throw new DataException2(e.getLocalizedMessage(), e);
        }
    }

    /**
     * The cashiers who have worked a shift, by name, each with the shift he began last: its key,
     * number and whether it is still open, read through his own data context.
     */
    public pl.com.galnolix.pcpos7.application.main.Operator[] readCashiers() throws CashierException {
        ArrayList<pl.com.galnolix.pcpos7.application.main.Operator> cashiers = new ArrayList<pl.com.galnolix.pcpos7.application.main.Operator>();
        try (PreparedStatement select = connection.prepareStatement("SELECT o.OperatorId, o.Name, s.ShiftId, s.SysNumber, s.ShiftStop IS NULL"
                + CURRENT_SHIFTS);
                ResultSet rs = select.executeQuery()) {
            while (rs.next()) {
                DataContext data = new DataContext(connection, KeyFactory.getInstance().key(rs.getInt(1)));
                cashiers.add(new pl.com.galnolix.pcpos7.application.main.Operator(rs.getString(2), new pl.com.galnolix.pcpos7.application.main.ShiftDetails(
                        KeyFactory.getInstance().key(rs.getInt(3)), rs.getInt(4), rs.getBoolean(5), data)));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        return cashiers.toArray(new pl.com.galnolix.pcpos7.application.main.Operator[cashiers.size()]);
    }

    public ClosedShift getClosedShift(ItemKey key) throws CashierException {
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT SysNumber, ShiftStart, ShiftStop FROM CashierShift WHERE ShiftId = ? AND ShiftStop IS NOT NULL")) {
            select.setInt(1, key.getId());
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    throw new CashierException("Brak rozliczonej zmiany " + key.key());
                }
                return new ClosedShift(key, rs.getInt(1), rs.getTimestamp(2), rs.getTimestamp(3));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
    }

    public PartialPickupDocument getPartialPickup(ItemKey key) throws CashierException {
        try (PreparedStatement select = connection.prepareStatement("SELECT p.SysNumber, p.Total, p.OperationDate, p.OperatorName,"
                + " s.SysNumber FROM PartialPickup p JOIN CashierShift s ON s.ShiftId = p.ShiftId WHERE p.PickupId = ?")) {
            select.setInt(1, key.getId());
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    throw new CashierException("Brak dokumentu odbioru " + key.key());
                }
                return new PartialPickupDocument(key, rs.getInt(1), rs.getBigDecimal(2), rs.getTimestamp(3), rs.getString(4), rs.getInt(5));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Writes a partial pickup of the value from the shift, taken by the operator now, under the
     * shift's next pickup number; the document is read back.
     */
    public PartialPickupDocument savePartialPickup(ItemKey shift, BigDecimal total, String operatorName) throws CashierException {
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO PartialPickup (ShiftId, SysNumber, Total, OperatorName)"
                + " SELECT ?, coalesce(max(SysNumber), 0) + 1, ?, ? FROM PartialPickup WHERE ShiftId = ? RETURNING PickupId")) {
            insert.setInt(1, shift.getId());
            insert.setBigDecimal(2, total);
            insert.setString(3, operatorName);
            insert.setInt(4, shift.getId());
            try (ResultSet rs = insert.executeQuery()) {
                rs.next();
                return getPartialPickup(KeyFactory.getInstance().key(rs.getInt(1)));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
    }

    /** Opens a shift of the operator at the register, under his next shift number, unless he has one open. */
    public void openShift(ItemKey operator, int posId) throws CashierException {
        try (PreparedStatement insert = connection.prepareStatement("INSERT INTO CashierShift (OperatorId, SysNumber, PosName)"
                + " SELECT ?, coalesce(max(SysNumber), 0) + 1, coalesce((SELECT Name FROM Pos WHERE PosId = ?), ?) FROM CashierShift"
                + " WHERE OperatorId = ? HAVING count(ShiftStop) = count(*)")) {
            insert.setInt(1, operator.getId());
            insert.setInt(2, posId);
            insert.setString(3, Integer.toString(posId));
            insert.setInt(4, operator.getId());
            insert.executeUpdate();
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
    }

    /** The key of the operator's open shift, or null when he has none. */
    ItemKey findOpenShift(ItemKey operator) throws CashierException {
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT ShiftId FROM CashierShift WHERE OperatorId = ? AND ShiftStop IS NULL ORDER BY ShiftStart DESC LIMIT 1")) {
            select.setInt(1, operator.getId());
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? KeyFactory.getInstance().key(rs.getInt(1)) : null;
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Closes the shift now, unless it is closed, and gives the record of its payments on the day
     * (null: on any): ShiftId, PaymentForms (PaymentFormId, Count, Value), ReceiptCount, ReceiptValue.
     */
    DataRecord closeSession(ItemKey shiftId, CalendarDate date) throws CashierException {
        StructValue record = new StructValue();
        record.setIdentifier("ShiftId", shiftId);
        TypedList forms = new TypedList(DbType.STRUCT);
        try (PreparedStatement update = connection.prepareStatement(
                "UPDATE CashierShift SET ShiftStop = current_timestamp WHERE ShiftId = ? AND ShiftStop IS NULL")) {
            update.setInt(1, shiftId.getId());
            update.executeUpdate();
            try (PreparedStatement select = payments(BY_FORM + ", count(*), sum(p.Value)", shiftId, date);
                    ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    StructValue form = new StructValue();
                    form.setInteger("PaymentFormId", rs.getInt(1));
                    form.setInteger("Count", rs.getInt(4));
                    form.setDecimal("Value", rs.getBigDecimal(5));
                    forms.add(form);
                }
            }
            try (PreparedStatement select = payments("count(DISTINCT p.DocId), coalesce(sum(p.Value), 0)", shiftId, date);
                    ResultSet rs = select.executeQuery()) {
                rs.next();
                record.setInteger("ReceiptCount", rs.getInt(1));
                record.setDecimal("ReceiptValue", rs.getBigDecimal(2));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        record.setList("PaymentForms", forms);
        return record;
    }

    /** The operators with their last shifts: OperatorId, OperatorType (his role level), OperatorActive, ShiftId, PosName. */
    @Override
    public DbList getOperatorShifts() throws CashierException {
        TypedList list = new TypedList(DbType.STRUCT);
        try (PreparedStatement select = connection.prepareStatement("SELECT o.OperatorId, o.RoleLevel, o.Active, s.ShiftId, s.PosName"
                + CURRENT_SHIFTS);
                ResultSet rs = select.executeQuery()) {
            while (rs.next()) {
                StructValue row = new StructValue();
                row.setIdentifier("OperatorId", KeyFactory.getInstance().key(rs.getInt(1)));
                row.setInteger("OperatorType", rs.getInt(2));
                row.setBoolean("OperatorActive", rs.getBoolean(3));
                row.setIdentifier("ShiftId", KeyFactory.getInstance().key(rs.getInt(4)));
                row.setString("PosName", rs.getString(5));
                list.add(row);
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        return list;
    }

    @Override
    public Operator getOperator(ItemKey operatorId) throws CashierException {
        try (PreparedStatement select = connection.prepareStatement("SELECT Name, RoleLevel, Login FROM Operator WHERE OperatorId = ?")) {
            select.setInt(1, operatorId.getId());
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    throw new CashierException("Brak operatora " + operatorId.key());
                }
                if (pl.com.galnolix.pcpos7.application.main.PrivilegeController.roles == null) {
                    pl.com.galnolix.pcpos7.application.main.PrivilegeController.initRoles();
                }
                return new Operator(operatorId, rs.getString(3), rs.getString(1), pl.com.galnolix.pcpos7.application.main.PrivilegeController.roleForLevel(rs.getInt(2)));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
    }

    public Operator find(ItemKey operatorId) throws CashierException {
        return getOperator(operatorId);
    }

    /** Open while the shift has no close time, closed after; a shift that is not there is an error. */
    @Override
    public ShiftStatus getShiftStatus(ItemKey shiftId) throws CashierException {
        return readShiftStatus("ShiftId = ?", shiftId);
    }

    /** The state of the first shift that the condition finds for the key, as getShiftStatus tells it. */
    ShiftStatus readShiftStatus(String condition, ItemKey key) throws CashierException {
        try (PreparedStatement select = connection.prepareStatement("SELECT ShiftStop IS NULL FROM CashierShift WHERE " + condition)) {
            select.setInt(1, key.getId());
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    return ShiftStatus.SHIFT_STATUS_ERROR;
                }
                return rs.getBoolean(1) ? ShiftStatus.SHIFT_STATUS_OPEN : ShiftStatus.SHIFT_STATUS_CLOSED;
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
    }

    /** The shift's payments, grouped by their kind, one entry a form; the summary counts its receipts and their value. */
    @Override
    public ShiftReport getShiftReport(ItemKey shiftId, CalendarDate date) throws CashierException {
        ShiftReport report = new ShiftReport(shiftId);
        try (PreparedStatement select = payments(BY_FORM + ", count(*), sum(p.Value)", shiftId, date);
                ResultSet rs = select.executeQuery()) {
            while (rs.next()) {
                PaymentForm form = new PaymentForm(rs.getInt(1), rs.getString(2), PaymentKind.valueOf(rs.getString(3)), false, "");
                report.getPaymentGroup(rs.getString(3)).add(new PaymentEntry(form, rs.getInt(4), Amounts.of(rs.getBigDecimal(5))));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        try (PreparedStatement select = payments("count(DISTINCT p.DocId), coalesce(sum(p.Value), 0)", shiftId, date);
                ResultSet rs = select.executeQuery()) {
            rs.next();
            report.setSummary(rs.getInt(1), Amounts.of(rs.getBigDecimal(2)));
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        return report;
    }

    /** The number of the shift's payments of each form, counted again apart from its report. */
    @Override
    public PaymentFormCount[] getPaymentFormCounts(ItemKey shiftId) throws CashierException {
        ArrayList<PaymentFormCount> counts = new ArrayList<PaymentFormCount>();
        try (PreparedStatement select = payments(BY_FORM + ", count(*)", shiftId, null);
                ResultSet rs = select.executeQuery()) {
            while (rs.next()) {
                counts.add(new PaymentFormCount(new PaymentForm(rs.getInt(1), rs.getString(2), PaymentKind.valueOf(rs.getString(3)), false, ""),
                        rs.getInt(4)));
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        return counts.toArray(new PaymentFormCount[counts.size()]);
    }

    /** The query of the columns over the shift's payments, by form when they begin with the form's. */
    private PreparedStatement payments(String columns, ItemKey shiftId, CalendarDate date) throws SQLException {
        PreparedStatement select = connection.prepareStatement("SELECT " + columns + SHIFT_PAYMENTS
                + (columns.startsWith(BY_FORM) ? " GROUP BY 1, 2, 3" : ""));
        java.sql.Date day = date == null ? null : new java.sql.Date(date.toDate().getTime());
        select.setInt(1, shiftId.getId());
        select.setDate(2, day);
        select.setDate(3, day);
        return select;
    }
}
