package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The payments of a receipt, one list a currency, against the receipt's total: what is left to pay,
 * or, once the payments exceed the total, the change.
 */
public class PaymentLists implements Receipt3 {

    private final Amount total;
    private final List<PaymentList> lists = new ArrayList<PaymentList>();
    private final PaymentManager sessions = new PaymentManager(AppContext.getPaymentServices(), new Configuration());

    public PaymentLists(Amount total) {
        this.total = total;
    }

    /** The payment forms of table PaymentForm, in the order of their ids. */
    public static List<PaymentForm> readForms(java.sql.Connection connection) throws SQLException {
        List<PaymentForm> forms = new ArrayList<PaymentForm>();
        try (PreparedStatement st = connection.prepareStatement(
                "SELECT PaymentFormId, Name, Kind, ChangeAllowed, ServiceName, RequiresAuthorization FROM PaymentForm ORDER BY PaymentFormId");
             ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                forms.add(new PaymentForm(rs.getInt(1), rs.getString(2), PaymentKind.valueOf(rs.getString(3)),
                        rs.getBoolean(4), rs.getString(5), rs.getBoolean(6)));
            }
        }
        return forms;
    }

    /**
     * The payments of a receipt of the given total: each payment form of table PaymentForm in the
     * program's currency (Application/BaseCurrency), cash forms also in each other currency of table
     * Currency at its rate; every amount zero.
     */
    public static PaymentLists load(Amount total) throws SQLException {
        PaymentLists payments = new PaymentLists(total);
        List<PaymentForm> forms = readForms(AppContext.getConnection());
        String baseCode = AppContext.getBaseCurrency();
        PaymentList base = new PaymentList(baseCode, Amounts.ONE, true);
        for (PaymentForm form : forms) {
            base.add(new Sale(form, Amounts.ZERO));
        }
        payments.add(base);
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT Code, Rate FROM Currency WHERE Code <> ? ORDER BY Code")) {
            st.setString(1, baseCode);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    PaymentList list = new PaymentList(rs.getString(1), Amounts.of(rs.getBigDecimal(2)), false);
                    for (PaymentForm form : forms) {
                        if (form.getKind() == PaymentKind.CASH) {
                            list.add(new Sale(form, Amounts.ZERO));
                        }
                    }
                    payments.add(list);
                }
            }
        }
        return payments;
    }

    public void add(PaymentList list) {
        lists.add(list);
    }

    public int size() {
        return lists.size();
    }

    public int getCount() {
        return size();
    }

    public int getPaymentListCount() {
        return size();
    }

    public PaymentList getPaymentList(int index) throws PosException {
        return get(index);
    }

    /** The payments' summaries, one a currency. */
    public PaymentSummary2[] getSummaries() {
        PaymentSummary2[] summaries = new PaymentSummary2[lists.size()];
        for (int i = 0; i < summaries.length; i++) {
            summaries[i] = lists.get(i).getSummary();
        }
        return summaries;
    }

    public PaymentList get(int index) {
        return lists.get(index);
    }

    public Amount getTotal() {
        return total;
    }

    /** The sum of the payments in all currencies, in the base currency. */
    public Amount getAmount() {
        Amount paid = Amounts.ZERO;
        for (PaymentList list : lists) {
            for (int i = 0; i < list.size(); i++) {
                paid = paid.add(list.get(i).getValue());
            }
        }
        return paid;
    }

    /** What is left to pay: the total less the payments, negative when they exceed it. */
    public Amount getDueAmount() {
        return total.subtract(getAmount());
    }

    public Amount getAmountDue() {
        return getDueAmount();
    }

    /** What is paid less the total: negative while something is left to pay (a card's row pays its negation). */
    public Amount getBalance() {
        return getDueAmount().negate();
    }

    /** The change given back: what the payments exceed the total by, else zero. */
    public Amount getChange() {
        Amount due = getDueAmount();
        return due.isNegative() ? due.negate() : Amounts.ZERO;
    }

    /** The payments in the base currency. */
    public PaymentList getPayments() {
        for (PaymentList list : lists) {
            if (list.isBaseCurrency()) {
                return list;
            }
        }
        return lists.get(0);
    }

    public PaymentList getPaymentList() {
        return getPayments();
    }

    public PaymentList getDefault() {
        return getPayments();
    }

    /** The payment sessions of the coupon and voucher services on these payments. */
    public PaymentSessionHost getSessionHost() {
        return sessions;
    }

    /** Takes every payment back to zero. */
    public void removePayments() {
        for (PaymentList list : lists) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setAmount(Amounts.ZERO);
            }
        }
    }
}
