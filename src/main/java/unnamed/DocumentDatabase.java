package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

import pl.com.galnolix.pos72db.DbColumn;

/**
 * The back office's documents in the program's database (tables Document, DocumentRow and
 * DocumentLink), read through JDBC: a document's record with its rows and links, the documents of
 * a number or a link, and the document lists of a period.
 */
public class DocumentDatabase implements DataProvider {

    private final Connection connection;
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public DocumentDatabase(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public StructValue loadRecord(ItemKey key, CompletionCallback progress) throws DocumentException {
        StructValue record = DocumentLoader.readRecord(connection, key.getId());
        if (progress != null) {
            progress.countDown();
        }
        return record;
    }

    @Override
    public DataRecord loadFormula(ItemKey key) throws DocumentException {
        return DocumentLoader.readRecord(connection, key.getId());
    }

    /** The newest document of the given number, or null. */
    @Override
    public DataRecord findRecordByCode(String code) throws DocumentException {
        List<Integer> ids = ids("SELECT DocId FROM Document WHERE Number = ? ORDER BY DocId DESC", code);
        return ids.isEmpty() ? null : DocumentLoader.readRecord(connection, ids.get(0));
    }

    @Override
    public ItemKey[] findLinkedKeys(ItemKey key, boolean both, int linkType) throws DocumentException {
        String sql = "SELECT LinkedId FROM DocumentLink WHERE DocId = ? AND LinkType = ?";
        if (both) {
            sql += " UNION SELECT DocId FROM DocumentLink WHERE LinkedId = ? AND LinkType = ?";
        }
        try (PreparedStatement select = connection.prepareStatement(sql)) {
            select.setInt(1, key.getId());
            select.setInt(2, linkType);
            if (both) {
                select.setInt(3, key.getId());
                select.setInt(4, linkType);
            }
            List<ItemKey> keys = new ArrayList<ItemKey>();
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    keys.add(KeyFactory.getInstance().key(rs.getInt(1)));
                }
            }
            return keys.toArray(new ItemKey[0]);
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public int getSavedDocumentCount() throws DocumentException {
        return ids("SELECT DocId FROM Document", null).size();
    }

    /** Patterns are kept in no table of this database: there are none. */
    @Override
    public FormulaPattern[] readFormulaPatterns() throws DataProviderException {
        return new FormulaPattern[0];
    }

    /**
     * The headers of the documents of the given type codes from the first day to the last (either
     * may be null), or only the document of the key when one is given, oldest first, each with its
     * number of rows and its total.
     */
    @Override
    public ResultCursor queryDocuments(int[] statusCodes, CalendarDate from, CalendarDate to, ItemKey customer,
            ListFilter filter, ItemKey key, Integer sourceId, ArrayList<FilterCriteria> filters, ListCallback callback)
            throws DataException2, DocumentException {
        StringBuilder sql = new StringBuilder("SELECT d.DocId, d.DocType, d.Number, d.Name, d.Status, d.DocDate,"
                + " count(r.RowNo), coalesce(sum(r.RowValue), 0) FROM Document d LEFT JOIN DocumentRow r ON r.DocId = d.DocId"
                + " WHERE d.DocType = ANY (?)");
        if (from != null) {
            sql.append(" AND d.DocDate >= ?");
        }
        if (to != null) {
            sql.append(" AND d.DocDate < ?");
        }
        if (key != null && !key.isEmpty()) {
            sql.append(" AND d.DocId = ?");
        }
        sql.append(" GROUP BY d.DocId ORDER BY d.DocDate, d.DocId");
        try (PreparedStatement select = connection.prepareStatement(sql.toString())) {
            Integer[] codes = new Integer[statusCodes.length];
            for (int i = 0; i < codes.length; i++) {
                codes[i] = statusCodes[i];
            }
            int parameter = 1;
            select.setArray(parameter++, connection.createArrayOf("integer", codes));
            if (from != null) {
                CalendarDate day = CalendarDates.of(from.getYear(), from.getMonth(), from.getDay(), 0, 0);
                select.setTimestamp(parameter++, new Timestamp(day.toDate().getTime()));
            }
            if (to != null) {
                CalendarDate day = CalendarDates.of(to.getYear(), to.getMonth(), to.getDay(), 0, 0);
                day.addDays(1);
                select.setTimestamp(parameter++, new Timestamp(day.toDate().getTime()));
            }
            if (key != null && !key.isEmpty()) {
                select.setInt(parameter, key.getId());
            }
            ArrayList<DataRecord> headers = new ArrayList<DataRecord>();
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    StructValue header = new StructValue();
                    header.setIdentifier("DocId", KeyFactory.getInstance().key(rs.getInt(1)));
                    header.setInteger("DocType", rs.getInt(2));
                    header.setString("Number", rs.getString(3));
                    header.setString("Name", rs.getString(4));
                    header.setInteger("Status", rs.getInt(5));
                    header.setDate("DocDate", rs.getTimestamp(6));
                    header.setInteger("RowCount", rs.getInt(7));
                    header.setDecimal("Total", rs.getBigDecimal(8));
                    headers.add(header);
                }
            }
            return RecordListFactory.toCursor(headers);
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public List h(String orderNumber) throws DocumentException {
        List<DataRecord> records = new ArrayList<DataRecord>();
        for (int id : ids("SELECT DocId FROM Document WHERE Number = ? ORDER BY DocId", orderNumber)) {
            records.add(DocumentLoader.readRecord(connection, id));
        }
        return records;
    }

    /** The values kept for the documents under a name, read and written by readColumn and writeColumn. */
    public DocumentDatabase getDocumentData() {
        return this;
    }

    /** The value kept for the document under the kind and name, or null. */
    public String readColumn(ItemKey documentId, DbColumn column, String name) throws DocumentException {
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT Value FROM DocumentValue WHERE DocId = ? AND Kind = ? AND Name = ?")) {
            select.setInt(1, documentId.getId());
            select.setString(2, column.name());
            select.setString(3, name);
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** Keeps the value for the document under the kind and name, in place of the one kept so far. */
    public void writeColumn(ItemKey documentId, DbColumn column, String name, String value) throws DocumentException {
        try (PreparedStatement upsert = connection.prepareStatement(
                "INSERT INTO DocumentValue (DocId, Kind, Name, Value) VALUES (?, ?, ?, ?)"
                        + " ON CONFLICT (DocId, Kind, Name) DO UPDATE SET Value = EXCLUDED.Value")) {
            upsert.setInt(1, documentId.getId());
            upsert.setString(2, column.name());
            upsert.setString(3, name);
            upsert.setString(4, value);
            upsert.executeUpdate();
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    private List<Integer> ids(String sql, String parameter) throws DocumentException {
        try (PreparedStatement select = connection.prepareStatement(sql)) {
            if (parameter != null) {
                select.setString(1, parameter);
            }
            List<Integer> ids = new ArrayList<Integer>();
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    ids.add(rs.getInt(1));
                }
            }
            return ids;
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }
}
