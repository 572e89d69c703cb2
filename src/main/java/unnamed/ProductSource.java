package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The products of table Product that the product dialog searches and names.
 */
class ProductSource {

    private final Connection connection;

    ProductSource(Connection connection) {
        this.connection = connection;
    }

    /** The products whose name contains the text or whose code it is, by name, at most 100. */
    List<ItemKey> search(String text) throws ProductException {
        List<ItemKey> found = new ArrayList<ItemKey>();
        try (PreparedStatement st = connection.prepareStatement(
                "SELECT ProductId FROM Product WHERE Name ILIKE ? OR Code = ? ORDER BY Name LIMIT 100")) {
            st.setString(1, "%" + text + "%");
            st.setString(2, text);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    found.add(KeyFactory.getInstance().key(rs.getInt(1)));
                }
            }
        } catch (SQLException e) {
            throw new ProductException(e.getMessage());
        }
        return found;
    }

    /** The product's code and name, as the lists show it. */
    String getName(ItemKey product) throws ProductException {
        try (PreparedStatement st = connection.prepareStatement("SELECT Code, Name FROM Product WHERE ProductId = ?")) {
            st.setInt(1, product.getId());
            try (ResultSet rs = st.executeQuery()) {
                if (!rs.next()) {
                    throw new ProductException("Brak towaru " + product);
                }
                return rs.getString(1) + " " + rs.getString(2);
            }
        } catch (SQLException e) {
            throw new ProductException(e.getMessage());
        }
    }
}
