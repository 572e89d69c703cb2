package pl.com.galnolix.pcpos7.application.dbcontrollers.pospremium;

import unnamed.DataExchangeException;
import unnamed.DataRecord;
import unnamed.ItemKey;
import unnamed.KeyFactory;
import unnamed.Row;

/**
 * Look-ups of the payments in the POS Premium database.
 */
final class PaymentQueries {

    private PaymentQueries() {
    }

    /**
     * The pay-in at the opening of the cashier shift (shift and cashier ids): its register, receipt,
     * date and register number; null when there is none.
     */
    static DataRecord findPaymentOnOpen(Row session, ItemKey shift, boolean close) throws DataExchangeException {
        int[] ids = KeyFactory.getInstance().toIds(shift);
        return PosPremiumController.first(session, "SELECT r.PosId, r.ReceiptId, r.OperationDate, p.Number AS PosNumber FROM Receipt r JOIN Pos p ON p.PosId = r.PosId"
                + " WHERE r.ShiftId = ? AND r.CashierId = ? AND r.Type = 5 ORDER BY r.OperationDate", close, ids[0], ids[1]);
    }
}
