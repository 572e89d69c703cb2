package unnamed;

/**
 * The session of the operator at work: the operator who clears the cashiers' shifts.
 */
public class CashierSession {

    private final String operatorName;
    private PaymentLists currencies;
    private boolean confirmed;

    public CashierSession(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    /**
     * The currencies of the drawer, each with its payment forms (cash only in the currencies other
     * than the program's) at zero, read once for the session's cash-out.
     */
    public PaymentLists getCurrencies() {
        if (currencies == null) {
            try {
                currencies = PaymentLists.load(Amounts.ZERO);
            } catch (java.sql.SQLException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        return currencies;
    }

    /**
     * Writes the cash-out counted in the session: the payments of all currencies, valued in the
     * program's currency, as the desk's pay-out (table SafeOperation, kind PAY_OUT) by the
     * session's operator.
     */
    public void confirm() {
        try (java.sql.PreparedStatement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().prepareStatement(
                "INSERT INTO SafeOperation (Kind, Amount, OperatorLogin) VALUES (?, ?, ?)")) {
            st.setString(1, DocumentKind.PAY_OUT.name());
            st.setBigDecimal(2, getCurrencies().getAmount().toBigDecimal());
            st.setString(3, operatorName);
            st.executeUpdate();
            confirmed = true;
        } catch (java.sql.SQLException e) {
            Settings.getInstance().reportError(DocumentKind.PAY_OUT.name(), e.getMessage(), e);
        }
    }

    /** The cash-out counted was written; a cancelled count writes none. */
    public boolean isConfirmed() {
        return confirmed;
    }

    /** Ends the session's cash-out; with reset the amounts counted are forgotten and the next one starts at zero. */
    public void finish(boolean reset) {
        if (reset) {
            currencies = null;
        }
    }
}
