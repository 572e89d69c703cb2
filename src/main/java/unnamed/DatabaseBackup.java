package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * A backup of the program's database as a file of SQL statements: for each table, the INSERT
 * statements of its rows, in the order the database lists the tables. Run against a database of
 * the same schema, emptied, it puts the rows back.
 */
public class DatabaseBackup {

    private File file;

    /** Writes the rows of every table of the database to the file. */
    public void write(Connection connection, File file) throws SQLException, IOException {
        List<String> tables = new ArrayList<>();
        DatabaseMetaData meta = connection.getMetaData();
        try (ResultSet rs = meta.getTables(null, null, "%", new String[] { "TABLE" })) {
            while (rs.next()) {
                tables.add(rs.getString("TABLE_NAME"));
            }
        }
        String quote = meta.getIdentifierQuoteString().trim();
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name()); Statement st = connection.createStatement()) {
            for (String table : tables) {
                String name = quote + table.replace(quote, quote + quote) + quote;
                try (ResultSet rs = st.executeQuery("SELECT * FROM " + name)) {
                    ResultSetMetaData columns = rs.getMetaData();
                    while (rs.next()) {
                        StringBuilder values = new StringBuilder();
                        for (int i = 1; i <= columns.getColumnCount(); i++) {
                            String value = rs.getString(i);
                            values.append(i > 1 ? ", " : "").append(value == null ? "NULL" : "'" + value.replace("'", "''") + "'");
                        }
                        out.println("INSERT INTO " + name + " VALUES (" + values + ");");
                    }
                }
            }
        }
        this.file = file;
    }

    /** The file written last, or null. */
    public File getFile() {
        return file;
    }
}
