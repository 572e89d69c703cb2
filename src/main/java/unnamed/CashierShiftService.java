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
 * PartialPickup): the lists of one operator over a period and each one by its key.
 */
public class CashierShiftService {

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
                + " FROM Operator o JOIN CashierShift s ON s.OperatorId = o.OperatorId"
                + " WHERE s.ShiftId = (SELECT ShiftId FROM CashierShift WHERE OperatorId = o.OperatorId ORDER BY ShiftStart DESC LIMIT 1) ORDER BY o.Name");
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
}
