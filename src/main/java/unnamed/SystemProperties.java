/*
 * Reads and writes named text values in table Config through the one JDBC connection given at
 * construction. A value may be spread over several rows of the same group and key: the readers
 * join those rows in Ordinal order, while setProperty deletes every row of the key and writes the
 * whole value back as a single row with Ordinal 0. Each SQLException comes out as a
 * ConfigException carrying its message and cause.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The system properties that the programs share through the database, as rows of table Config
 * (ParamGroup, ParamName, ParamValue). A property that is not there reads as empty text.
 */
public class SystemProperties {

    private final Connection connection;

    public SystemProperties(Connection connection) {
        this.connection = connection;
    }

    /**
     * The enum overloads use each constant's name as the group or key text.
     */
    public String getProperty(PropertyGroup group, PropertyKey key) throws ConfigException {
        return getProperty(group.name(), key.name());
    }

    public String getProperty(String group, String key) throws ConfigException {
        StringBuilder value = new StringBuilder();
        try (PreparedStatement st = connection.prepareStatement(
                "SELECT ParamValue FROM Config WHERE ParamGroup = ? AND ParamName = ? ORDER BY Ordinal")) {
            st.setString(1, group);
            st.setString(2, key);
            try (ResultSet rs = st.executeQuery()) {
                // All rows of the key are joined in Ordinal order, e.g. rows "ab" then "cd" give
                // "abcd"; a null ParamValue adds nothing.
                while (rs.next()) {
                    value.append(rs.getString(1) == null ? "" : rs.getString(1));
                }
            }
        } catch (SQLException e) {
            throw new ConfigException(e.getMessage(), e);
        }
        return value.toString();
    }

    public void setProperty(PropertyGroup group, PropertyKey key, String value, boolean onlyIfMissing) throws ConfigException {
        setProperty(group.name(), key.name(), value, onlyIfMissing);
    }

    /** Stores the value; with onlyIfMissing a property that is there keeps its value. */
    public void setProperty(String group, String key, String value, boolean onlyIfMissing) throws ConfigException {
        // The test goes through getProperty, so a key whose rows are all empty or null counts as
        // missing and is written.
        if (onlyIfMissing && getProperty(group, key).length() > 0) {
            return;
        }
        // Deleting first removes every earlier row of the key, so no stale parts of a value once
        // split over several rows are left behind the new one.
        try (PreparedStatement del = connection.prepareStatement("DELETE FROM Config WHERE ParamGroup = ? AND ParamName = ?");
             PreparedStatement ins = connection.prepareStatement(
                     "INSERT INTO Config (ParamGroup, ParamName, Ordinal, ParamValue) VALUES (?, ?, 0, ?)")) {
            del.setString(1, group);
            del.setString(2, key);
            del.executeUpdate();
            ins.setString(1, group);
            ins.setString(2, key);
            ins.setString(3, value);
            ins.executeUpdate();
        } catch (SQLException e) {
            throw new ConfigException(e.getMessage(), e);
        }
    }

    /** Every property of the groups, by its key (a key in two groups keeps the later group's value). */
    public java.util.HashMap<String, String> readParameters(String[] groups) throws ConfigException {
        java.util.HashMap<String, String> values = new java.util.HashMap<>();
        for (String group : groups) {
            try (PreparedStatement st = connection.prepareStatement(
                    "SELECT ParamName, ParamValue FROM Config WHERE ParamGroup = ? ORDER BY ParamName, Ordinal")) {
                st.setString(1, group);
                // Each group is read into its own map, so its rows are joined by key first and
                // only then can replace keys from earlier groups.
                java.util.HashMap<String, String> read = new java.util.HashMap<>();
                try (ResultSet rs = st.executeQuery()) {
                    while (rs.next()) {
                        // The query orders by ParamName and Ordinal, so merge joins a key's parts
                        // in Ordinal order, e.g. "x" then "y" give "xy".
                        read.merge(rs.getString(1), rs.getString(2) == null ? "" : rs.getString(2), String::concat);
                    }
                }
                values.putAll(read);
            } catch (SQLException e) {
                throw new ConfigException(e.getMessage(), e);
            }
        }
        return values;
    }
}
