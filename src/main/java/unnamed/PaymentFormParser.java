package unnamed;

/**
 * Reads the payment forms of the back office's records into the register's form (the columns of
 * table PaymentForm), and finds a payment form by its name.
 */
public final class PaymentFormParser {

    private static final String[] TEXTS = { "Name", "Kind", "ServiceName" };
    private static final String[] FLAGS = { "ChangeAllowed", "RequiresAuthorization" };

    private PaymentFormParser() {
    }

    /** The number of a payment form's kind, as the documents of the exchange give it (ReceiptImport). */
    public static Integer toKindNumber(PaymentKind kind) {
        return kind.ordinal();
    }

    static Amount2 parse(DataRecord record) {
        Amount2 form = new Amount2();
        try {
            form.setInteger("PaymentFormId", record.getInteger("PaymentFormId"));
            for (String name : TEXTS) {
                form.setString(name, record.getString(name));
            }
            for (String name : FLAGS) {
                form.setBoolean(name, record.getBoolean(name));
            }
        } catch (DataException2 e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return form;
    }

    static PaymentForm parse(String name) throws DataException2 {
        try (java.sql.PreparedStatement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().prepareStatement(
                "SELECT PaymentFormId, Kind, ChangeAllowed, ServiceName, RequiresAuthorization FROM PaymentForm WHERE Name = ?")) {
            st.setString(1, name);
            try (java.sql.ResultSet rs = st.executeQuery()) {
                if (!rs.next()) {
                    throw new DataException2("Nieznana forma płatności: " + name);
                }
                return new PaymentForm(rs.getInt(1), name, PaymentKind.valueOf(rs.getString(2)), rs.getBoolean(3),
                        rs.getString(4), rs.getBoolean(5));
            }
        } catch (java.sql.SQLException e) {
            throw new DataException2(e.getMessage(), e);
        }
    }
}
