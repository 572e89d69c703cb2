package unnamed;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The money of the register's last cashier's shift (table CashierShift), as its close moves it to
 * the safe: the payments of the receipts saved while it was open (table DocumentPayment), by
 * currency and payment form.
 */
public class ShiftSummary {

    private static final String PAYMENTS = "SELECT c.CurrencyId, f.PaymentFormId, f.Kind, sum(p.Amount) FROM DocumentPayment p"
            + " JOIN PaymentForm f ON f.Name = p.FormName JOIN Currency c ON c.Code = p.Currency"
            + " WHERE p.DocId IN (SELECT d.DocId FROM Document d WHERE d.Kind = 'RECEIPT' AND d.Status = 1"
            + " AND d.DocDate >= ? AND (CAST(? AS timestamp) IS NULL OR d.DocDate < ?)) GROUP BY 1, 2, 3 ORDER BY 1, 2";

    /**
     * The record CurrencyInfo: a record a currency (CurrencyId) with its PaymentForms, each with
     * PaymentFormId, Total (the receipts' payments), TotalCashier (the same: the register keeps
     * no count of the cashier's apart from it) and PaymentInOnOpen: with payIns, the cash paid in
     * during the shift (table SafeOperation, kind PAY_IN), given to the first cash form of the
     * program's currency; else zero. Without a shift the list is empty.
     */
    public DataRecord load(boolean payIns) throws StorageException {
        TypedList currencies = new TypedList(DbType.STRUCT);
        StructValue summary = new StructValue();
        summary.setList("CurrencyInfo", currencies);
        try (PreparedStatement shift = AppContext.getConnection().prepareStatement(
                "SELECT ShiftStart, ShiftStop FROM CashierShift ORDER BY ShiftId DESC LIMIT 1");
             ResultSet last = shift.executeQuery()) {
            if (!last.next()) {
                return summary;
            }
            Timestamp start = last.getTimestamp(1);
            Timestamp stop = last.getTimestamp(2);
            BigDecimal paidIn = payIns ? paidIn(start, stop) : BigDecimal.ZERO;
            ItemKey baseCurrency = baseCurrency();
            try (PreparedStatement st = AppContext.getConnection().prepareStatement(PAYMENTS)) {
                st.setTimestamp(1, start);
                st.setTimestamp(2, stop);
                st.setTimestamp(3, stop);
                try (ResultSet rs = st.executeQuery()) {
                    ItemKey lastCurrency = null;
                    TypedList forms = null;
                    while (rs.next()) {
                        ItemKey currencyId = KeyFactory.getInstance().key(rs.getInt(1));
                        if (!currencyId.equals(lastCurrency)) {
                            StructValue currency = new StructValue();
                            currency.setIdentifier("CurrencyId", currencyId);
                            forms = new TypedList(DbType.STRUCT);
                            currency.setList("PaymentForms", forms);
                            currencies.add(currency);
                            lastCurrency = currencyId;
                        }
                        StructValue form = new StructValue();
                        form.setIdentifier("PaymentFormId", KeyFactory.getInstance().key(rs.getInt(2)));
                        form.setDecimal("Total", rs.getBigDecimal(4));
                        form.setDecimal("TotalCashier", rs.getBigDecimal(4));
                        boolean payInForm = paidIn.signum() != 0 && currencyId.equals(baseCurrency) && PaymentKind.CASH.name().equals(rs.getString(3));
                        form.setDecimal("PaymentInOnOpen", payInForm ? paidIn : BigDecimal.ZERO);
                        if (payInForm) {
                            paidIn = BigDecimal.ZERO;
                        }
                        forms.add(form);
                    }
                }
            }
        } catch (SQLException e) {
            throw new StorageException(e.getMessage(), e);
        }
        return summary;
    }

    private static BigDecimal paidIn(Timestamp start, Timestamp stop) throws SQLException {
        try (PreparedStatement st = AppContext.getConnection().prepareStatement("SELECT coalesce(sum(Amount), 0) FROM SafeOperation"
                + " WHERE Kind = 'PAY_IN' AND OperationDate >= ? AND (CAST(? AS timestamp) IS NULL OR OperationDate < ?)")) {
            st.setTimestamp(1, start);
            st.setTimestamp(2, stop);
            st.setTimestamp(3, stop);
            try (ResultSet rs = st.executeQuery()) {
                rs.next();
                return rs.getBigDecimal(1);
            }
        }
    }

    private static ItemKey baseCurrency() throws SQLException {
        try (PreparedStatement st = AppContext.getConnection().prepareStatement("SELECT CurrencyId FROM Currency WHERE Code = ?")) {
            st.setString(1, AppContext.getBaseCurrency());
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? KeyFactory.getInstance().key(rs.getInt(1)) : null;
            }
        }
    }
}
