package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pos72db.ItemRegistryRecord;

/**
 * The item register of the database (table ItemRegistry): the barcode of the product that a code
 * from outside stands for, and the price that it is sold at.
 */
public class DatabaseItemRegistry implements ItemRegistry {

    @Override
    public ItemRegistryRecord findRecord(String code) {
        try (PreparedStatement st = AppContext.getConnection().prepareStatement("SELECT Barcode, Price FROM ItemRegistry WHERE Code = ?")) {
            st.setString(1, code);
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? new ItemRegistryRecord(rs.getString(1), rs.getBigDecimal(2) == null ? null : Amounts.of(rs.getBigDecimal(2))) : null;
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
