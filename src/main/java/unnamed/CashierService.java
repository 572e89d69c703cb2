package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * The cashiers of the program's database (tables Operator and CashierShift): the registered
 * cashiers, the state of a cashier's last shift and a cashier's shift information.
 */
public class CashierService {

    private final Connection connection;

    public CashierService(Connection connection) {
        this.connection = connection;
    }

    /** The registered cashiers, by name; a cashier list that cannot be read is logged and empty. */
    public RecordIterator iterate() {
        final List<Cashier> cashiers = new ArrayList<Cashier>();
        try (PreparedStatement select = connection.prepareStatement("SELECT OperatorId, Login, Name, Password FROM Operator ORDER BY Name");
                ResultSet rs = select.executeQuery()) {
            while (rs.next()) {
                cashiers.add(new Cashier(KeyFactory.getInstance().key(rs.getInt(1)), rs.getString(2), rs.getString(3), rs.getString(4)));
            }
        } catch (SQLException e) {
            AppContext2.getLogger().log(Level.SEVERE, e.getMessage(), e);
        }
        return new RecordIterator() {
            private int next = 0;

            @Override
            public Object next() {
                return cashiers.get(next++);
            }

            @Override
            public boolean hasNext() {
                return next < cashiers.size();
            }

            @Override
            public void reset() {
                next = 0;
            }
        };
    }

    /** The state of the cashier's last shift: open until it is closed; error when he has had none. */
    public ShiftStatus getStatus(ItemKey operator) throws CashierException {
        return new CashierShiftService(connection).readShiftStatus("OperatorId = ? ORDER BY ShiftStart DESC LIMIT 1", operator);
    }

    /** The cashier's name. */
    public String getCashierName(ItemKey operator) throws CashierException {
        return new CashierShiftService(connection).getOperator(operator).getName();
    }

    /**
     * The shift information of the cashier of that name on this register: the state of his last
     * shift and the shift's report; without a report given, the payments of that shift.
     */
    public ShiftInfo createShiftInfo(String cashierName, ShiftReport report) throws CashierException {
        ShiftInfo info = new ShiftInfo();
        info.setOperatorName(cashierName);
        info.setPosName(Integer.toString(pl.com.galnolix.pcpos7.application.main.AppContext.getWorkstation().getId()));
        info.setStatus(ShiftStatus.SHIFT_STATUS_ERROR);
        try (PreparedStatement select = connection.prepareStatement("SELECT s.ShiftId, s.ShiftStop IS NULL FROM CashierShift s"
                + " JOIN Operator o ON o.OperatorId = s.OperatorId WHERE o.Name = ? ORDER BY s.ShiftStart DESC LIMIT 1")) {
            select.setString(1, cashierName);
            try (ResultSet rs = select.executeQuery()) {
                if (rs.next()) {
                    info.setStatus(rs.getBoolean(2) ? ShiftStatus.SHIFT_STATUS_OPEN : ShiftStatus.SHIFT_STATUS_CLOSED);
                    if (report == null) {
                        report = new CashierShiftService(connection).getShiftReport(KeyFactory.getInstance().key(rs.getInt(1)), null);
                    }
                }
            }
        } catch (SQLException e) {
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        info.setShift(report);
        return info;
    }
}
