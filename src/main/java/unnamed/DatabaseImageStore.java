/*
 * Keeps the program's images as PNG bytes in the Image table, with one set of names for each
 * group. setGroup picks the group that get, put, keys, delete and rename work on; it starts as the
 * empty group. deleteGroup and groups take no part in that choice: they name a group or read
 * across all groups. Database and image-coding errors become StoreException, except in deleteGroup
 * and groups, which swallow them.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The images of the program's database (table Image), by group and name, kept as PNG; the
 * source of the image cache that the image manager and the shortcut keys read.
 */
class DatabaseImageStore implements ImageSource<String, BufferedImage> {

    private final Connection connection;
    /**
     * Bound into every per-name statement, so images under the same name in other groups are never
     * touched by those calls.
     */
    private String group = "";

    DatabaseImageStore(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void setGroup(String group) {
        this.group = group;
    }

    @Override
    public BufferedImage get(String name) throws StoreException {
        try (PreparedStatement st = connection.prepareStatement("SELECT Img FROM Image WHERE GroupName = ? AND Name = ?")) {
            st.setString(1, group);
            st.setString(2, name);
            try (ResultSet rs = st.executeQuery()) {
                // No row gives null; a row gets decoded by ImageIO, whose read also yields null
                // when the bytes are no image format it knows.
                return rs.next() ? ImageIO.read(new ByteArrayInputStream(rs.getBytes(1))) : null;
            }
        } catch (SQLException | IOException e) {
            throw new StoreException(e.getMessage(), e);
        }
    }

    @Override
    public String put(String name, BufferedImage image) throws StoreException {
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // Encoding happens before the old row is deleted, so an image that cannot be written
            // as PNG leaves the stored one in place.
            ImageIO.write(image, "png", png);
            // Deleting first keeps at most one row per group and name through this method, and
            // makes put replace rather than add.
            delete(name);
            try (PreparedStatement st = connection.prepareStatement("INSERT INTO Image (GroupName, Name, Img) VALUES (?, ?, ?)")) {
                st.setString(1, group);
                st.setString(2, name);
                st.setBytes(3, png.toByteArray());
                st.executeUpdate();
            }
            // Hands back the name unchanged as the key of the stored image.
            return name;
        } catch (SQLException | IOException e) {
            throw new StoreException(e.getMessage(), e);
        }
    }

    @Override
    public String[] keys() throws StoreException {
        try (PreparedStatement st = connection.prepareStatement("SELECT Name FROM Image WHERE GroupName = ? ORDER BY Name")) {
            st.setString(1, group);
            // Names come sorted, since the query orders by Name.
            return list(st);
        } catch (SQLException e) {
            throw new StoreException(e.getMessage(), e);
        }
    }

    @Override
    public void delete(String name) throws StoreException {
        update("DELETE FROM Image WHERE GroupName = ? AND Name = ?", group, name);
    }

    @Override
    public void rename(String oldName, String newName) throws StoreException {
        // A newName already used in the group is not checked here; the outcome is up to the
        // table's constraints.
        update("UPDATE Image SET Name = ? WHERE GroupName = ? AND Name = ?", newName, group, oldName);
    }

    /** Removes the images of the group; a failure leaves them. */
    @Override
    public void deleteGroup(String name) {
        try {
            update("DELETE FROM Image WHERE GroupName = ?", name);
        } catch (StoreException e) {
            // the images stay, as the callers expect nothing back
        }
    }

    /** The groups that hold images; none when the database cannot be read. */
    @Override
    public String[] groups() {
        try (PreparedStatement st = connection.prepareStatement("SELECT DISTINCT GroupName FROM Image ORDER BY GroupName")) {
            return list(st);
        } catch (SQLException e) {
            // An empty array stands for a read failure as well as for no images at all; callers
            // cannot tell these apart.
            return new String[0];
        }
    }

    /**
     * Runs the prepared query and collects its first column, in the query's own order, for keys
     * and groups.
     */
    private static String[] list(PreparedStatement st) throws SQLException {
        ArrayList<String> names = new ArrayList<>();
        try (ResultSet rs = st.executeQuery()) {
            while (rs.next()) {
                names.add(rs.getString(1));
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Binds each value as a string to the placeholders in order, so the values must match the ?
     * marks of sql in number and position.
     */
    private void update(String sql, String... values) throws StoreException {
        try (PreparedStatement st = connection.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                st.setString(i + 1, values[i]);
            }
            st.executeUpdate();
        } catch (SQLException e) {
            throw new StoreException(e.getMessage(), e);
        }
    }
}
