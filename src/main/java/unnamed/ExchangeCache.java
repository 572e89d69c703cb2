package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * What the data exchange remembers of the lists it imported: the times of their last import,
 * kept in the program's database (table Config, group DataExchangeProperties). Once cleared,
 * every list is imported anew.
 */
final class ExchangeCache {

    private ExchangeCache() {
    }

    static void clear() throws SQLException {
        try (PreparedStatement statement = AppContext.getConnection().prepareStatement("DELETE FROM Config WHERE ParamGroup = ?")) {
            statement.setString(1, "DataExchangeProperties");
            statement.executeUpdate();
        }
    }
}
