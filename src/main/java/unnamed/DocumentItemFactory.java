package unnamed;

/**
 * Makes the currencies of the back office's records (Name, Rate and Preferred) and of the codes of
 * table Currency, where the program's own currency (Application/BaseCurrency) is the preferred one.
 */
final class DocumentItemFactory {

    private DocumentItemFactory() {
    }

    static DocumentItem2 create(DataRecord record) throws DocumentSyntaxException {
        return new DocumentItem2(record, record.getString("Name"), Amounts.of(record.getDecimal("Rate")),
                Boolean.TRUE.equals(record.getBoolean("Preferred")));
    }

    static DocumentItem2 create(String code) throws DataException2 {
        try (java.sql.PreparedStatement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                .prepareStatement("SELECT Rate FROM Currency WHERE Code = ?")) {
            st.setString(1, code);
            try (java.sql.ResultSet rs = st.executeQuery()) {
                if (!rs.next()) {
                    throw new DataException2("Nieznana waluta: " + code);
                }
                return new DocumentItem2(null, code, Amounts.of(rs.getBigDecimal(1)),
                        code.equals(pl.com.galnolix.pcpos7.application.main.AppContext.getBaseCurrency()));
            }
        } catch (java.sql.SQLException e) {
            throw new DataException2(e.getMessage(), e);
        }
    }
}
