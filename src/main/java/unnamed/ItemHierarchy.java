package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * The tree of the product groups (table ProductGroupTree): the groups directly below a group.
 */
public class ItemHierarchy {

    private final Connection connection;

    public ItemHierarchy(Connection connection) {
        this.connection = connection;
    }

    /** The keys of the groups directly below the group; none when it has none or the database cannot be read. */
    public List<ItemKey> getChildren(ItemKey group) {
        List<ItemKey> children = new ArrayList<ItemKey>();
        try (PreparedStatement st = connection.prepareStatement("SELECT ChildGroupId FROM ProductGroupTree WHERE ProductGroupId = ? ORDER BY ChildGroupId")) {
            st.setInt(1, group.getId());
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    children.add(KeyFactory.getInstance().key(rs.getInt(1)));
                }
            }
        } catch (SQLException e) {
            AppContext.logger().log(Level.SEVERE, "Błąd odczytu grup towarowych", e);
        }
        return children;
    }
}
