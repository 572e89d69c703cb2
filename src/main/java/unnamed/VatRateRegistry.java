package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The VAT rates of the program's database (table VatRate) found by the id that another database
 * gives them (ReceiptImport: a line's VatRateExtId).
 */
public class VatRateRegistry {

    private final Connection connection;

    public VatRateRegistry(Connection connection) {
        this.connection = connection;
    }

    /** The rate of the external id: VatRateId and Value, the rate in percent. */
    public DataRecord a(String externalId) throws DataException2 {
        try (PreparedStatement select = connection.prepareStatement("SELECT VatRateId, Rate FROM VatRate WHERE ExternalId = ?")) {
            select.setString(1, externalId);
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    throw new DataException2("Brak stawki VAT o identyfikatorze zewnętrznym " + externalId);
                }
                StructValue rate = new StructValue();
                rate.setIdentifier("VatRateId", KeyFactory.getInstance().key(rs.getInt(1)));
                rate.setDecimal("Value", rs.getBigDecimal(2));
                return rate;
            }
        } catch (SQLException e) {
            throw new DataException2(e.getMessage(), e);
        }
    }
}
