package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The queries of the PC-Market numbering on a connection of its session: the cursors over the
 * printers of type PcPos7 online (table NumberingPrinter), and the rows read as records under
 * their column names.
 */
public final class ResultCursors {

    private ResultCursors() {
    }

    /** The printers that cycle their numbers, by number; with onlineOnly only those working online. */
    static ResultCursor openCursor(Row row, boolean onlineOnly) throws PrinterException {
        return openPrinters(row, true, onlineOnly, "Numer");
    }

    /** The printers that do not cycle their numbers, highest number first. */
    static ResultCursor openCursorDesc(Row row, boolean onlineOnly) throws PrinterException {
        return openPrinters(row, false, onlineOnly, "Numer DESC");
    }

    private static ResultCursor openPrinters(Row row, boolean cycling, boolean onlineOnly, String order) throws PrinterException {
        try {
            return new StructListIterator(query(row, "SELECT Numer, MagId FROM NumberingPrinter WHERE Cycling = ?"
                    + (onlineOnly ? " AND Online" : "") + " ORDER BY " + order, cycling));
        } catch (DataException2 ex) {
            throw new PrinterException(ex.getMessage(), ex);
        } finally {
            row.close();
        }
    }

    /** The rows that the query selects, each a record of its columns. */
    public static ArrayList<DataRecord> query(Row row, String sql, Object... params) throws DataException2 {
        try (PreparedStatement statement = prepare(row, sql, params); ResultSet rs = statement.executeQuery()) {
            ArrayList<DataRecord> records = new ArrayList<>();
            while (rs.next()) {
                StructValue record = new StructValue();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    Object value = rs.getObject(i);
                    if (value instanceof Integer)
                        record.setInteger(rs.getMetaData().getColumnLabel(i), (Integer) value);
                    else if (value != null)
                        record.setString(rs.getMetaData().getColumnLabel(i), value.toString());
                }
                records.add(record);
            }
            return records;
        } catch (SQLException | ConnectionException ex) {
            throw new DataException2(ex.getMessage(), ex);
        }
    }

    /** Runs the statement and returns how many rows it changed. */
    static int update(Row row, String sql, Object... params) throws DataException2 {
        try (PreparedStatement statement = prepare(row, sql, params)) {
            return statement.executeUpdate();
        } catch (SQLException | ConnectionException ex) {
            throw new DataException2(ex.getMessage(), ex);
        }
    }

    private static PreparedStatement prepare(Row row, String sql, Object... params) throws SQLException, ConnectionException {
        PreparedStatement statement = row.prepareStatement(sql);
        try {
            for (int i = 0; i < params.length; i++)
                statement.setObject(i + 1, params[i] instanceof Amount ? ((Amount) params[i]).getValue() : params[i]);
        } catch (SQLException | RuntimeException ex) {
            statement.close();
            throw ex;
        }
        return statement;
    }
}
