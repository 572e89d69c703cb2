package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DataException2;
import unnamed.DataExchangeException;
import unnamed.DataRecord;
import unnamed.DatabaseException;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.QueryUtils;
import unnamed.Row;

/**
 * Look-ups in the POS Premium database that its report mappers make: a register's number, an
 * operator's external id and the counts of a cashier shift's receipt positions.
 */
public final class PosPremiumController {

    private PosPremiumController() {
    }

    /** The number of the register posId (table Pos). */
    public static int resolvePosId(int posId, Row session, boolean close) throws DataExchangeException {
        DataRecord pos = first(session, "SELECT Number FROM Pos WHERE PosId = ?", close, posId);
        try {
            if (pos == null) {
                throw new DataExchangeException("Brak kasy o id " + posId);
            }
            return pos.getInteger("Number");
        } catch (DataException2 e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    /** The external id of the operator (table Operator), empty when he has none. */
    public static String getOperatorExtId(int operatorId, Row session) {
        try {
            DataRecord operator = first(session, "SELECT ExternalId FROM Operator WHERE OperatorId = ?", false, operatorId);
            return operator == null || operator.getString("ExternalId") == null ? "" : operator.getString("ExternalId");
        } catch (DataException2 e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The count of the positions on the receipts of the cashier shift (shift and cashier ids). */
    public static int countReceiptPositions(Row session, ItemKey shift, boolean close) throws DataExchangeException, DataException2 {
        return count(session, "", shift, close);
    }

    /** The count of the packaging positions on the receipts of the cashier shift. */
    public static int countReceiptPositionPackages(Row session, ItemKey shift, boolean close) throws DataExchangeException, DataException2 {
        return count(session, " AND p.IsPackage = 1", shift, close);
    }

    private static int count(Row session, String condition, ItemKey shift, boolean close) throws DataExchangeException, DataException2 {
        int[] ids = KeyFactory.getInstance().toIds(shift);
        return first(session, "SELECT COUNT(*) AS Positions FROM ReceiptPosition p JOIN Receipt r ON r.PosId = p.PosId AND r.ReceiptId = p.ReceiptId"
                + " WHERE r.ShiftId = ? AND r.CashierId = ?" + condition, close, ids[0], ids[1]).getInteger("Positions");
    }

    static DataRecord first(Row session, String sql, boolean close, Object... values) throws DataExchangeException {
        try {
            return QueryUtils.queryRecord(session, sql, QueryUtils.params(values), null, close);
        } catch (DatabaseException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }
}
