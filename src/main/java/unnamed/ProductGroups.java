package unnamed;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Level;

/**
 * The product groups of the database as a tree: the groups that are not deleted, linked to their
 * subgroups by the table ProductGroupTree. A group that is no group's child is a root.
 */
public class ProductGroups {

    private final Connection connection;

    public ProductGroups(Connection connection) {
        this.connection = connection;
    }

    /** The root groups by name, each holding its subgroups; none when the database cannot be read. */
    public List<ProductGroupRecord> getRootGroups() {
        LinkedHashMap<Integer, ProductGroupRecord> groups = new LinkedHashMap<>();
        LinkedHashMap<Integer, ProductGroupRecord> roots = new LinkedHashMap<>();
        try (Statement st = connection.createStatement()) {
            try (ResultSet rs = st.executeQuery("SELECT ProductGroupId, Name FROM ProductGroup WHERE NOT IsDeleted ORDER BY Name")) {
                while (rs.next()) {
                    ProductGroupRecord group = new ProductGroupRecord(KeyFactory.getInstance().key(rs.getInt(1)), rs.getString(2));
                    groups.put(rs.getInt(1), group);
                }
            }
            roots.putAll(groups);
            try (ResultSet rs = st.executeQuery("SELECT t.ProductGroupId, t.ChildGroupId FROM ProductGroupTree t"
                    + " JOIN ProductGroup g ON g.ProductGroupId = t.ChildGroupId ORDER BY g.Name")) {
                while (rs.next()) {
                    ProductGroupRecord parent = groups.get(rs.getInt(1));
                    ProductGroupRecord child = groups.get(rs.getInt(2));
                    if (parent != null && child != null) {
                        parent.getSubgroups().add(child);
                        roots.remove(rs.getInt(2));
                    }
                }
            }
        } catch (SQLException e) {
            AppContext.logger().log(Level.SEVERE, "Błąd odczytu grup towarowych", e);
            return new ArrayList<>();
        }
        return new ArrayList<>(roots.values());
    }
}
