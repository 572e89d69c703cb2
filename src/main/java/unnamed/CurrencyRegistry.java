package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The currencies of the program's database (table Currency) found by the id that another database
 * gives them, their code (ReceiptImport: a payment's Currency ExternalId).
 */
public class CurrencyRegistry {

    private final Connection connection;

    public CurrencyRegistry(Connection connection) {
        this.connection = connection;
    }

    /** The currency of the external id. */
    public Currency findByExternalId(String externalId) throws DataException2 {
        try (PreparedStatement select = connection.prepareStatement("SELECT CurrencyId FROM Currency WHERE Code = ?")) {
            select.setString(1, externalId);
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    throw new DataException2("Brak waluty " + externalId);
                }
                return new Currency(KeyFactory.getInstance().key(rs.getInt(1)));
            }
        } catch (SQLException e) {
            throw new DataException2(e.getMessage(), e);
        }
    }

    /** A currency of the database, as far as its key. */
    public static final class Currency {

        private final ItemKey key;

        Currency(ItemKey key) {
            this.key = key;
        }

        public ItemKey getKey() {
            return key;
        }
    }
}
