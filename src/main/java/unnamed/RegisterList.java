package unnamed;

/**
 * The list of the registers (and their settings) that the exchange works on; its members come with the exchange part.
 */
public class RegisterList {

    /** The index of the last part fetched of each remote document; -1 when all came. */
    private final java.util.Map<ItemKey, Integer> lastParts = new java.util.HashMap<ItemKey, Integer>();
    /** The parts fetched of each remote document, in their order. */
    private final java.util.Map<ItemKey, java.util.List<StructValue>> parts = new java.util.HashMap<ItemKey, java.util.List<StructValue>>();
    /** The database whose registers (table Pos) the list offers; null for a list of fetched parts only. */
    private java.sql.Connection connection;

    public RegisterList() {
    }

    public RegisterList(java.sql.Connection connection) {
        this.connection = connection;
    }

    /**
     * The registers of the database by their number. The Pos table keeps the active registers
     * alone, so the inactive and the deleted ones that the flags would add are never there.
     */
    public Register[] getRegisters(boolean withInactive, boolean withDeleted) throws java.sql.SQLException {
        java.util.List<Register> registers = new java.util.ArrayList<Register>();
        try (java.sql.Statement statement = connection.createStatement();
             java.sql.ResultSet rs = statement.executeQuery("SELECT PosId, Name FROM Pos ORDER BY PosId")) {
            while (rs.next()) {
                registers.add(new Register(rs.getInt(1), rs.getString(2)));
            }
        }
        return registers.toArray(new Register[registers.size()]);
    }

    /** Lets go of the database, which stays open for its program, and of the fetched parts. */
    /** The value kept in the register under the key, empty when there is none. */
    public String get(RegisterKey key) throws DataExchangeException {
        return get(key.getName());
    }

    /**
     * The value kept in the register under the name, empty when there is none: the rows of table
     * Config in group WymianaDanych, in the database of the register or else of the program.
     */
    public String get(String name) throws DataExchangeException {
        StringBuilder value = new StringBuilder();
        try (java.sql.PreparedStatement st = database().prepareStatement(
                "SELECT ParamValue FROM Config WHERE ParamGroup = ? AND ParamName = ? ORDER BY Ordinal")) {
            st.setString(1, SyncService.GROUP);
            st.setString(2, name);
            try (java.sql.ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    value.append(rs.getString(1) == null ? "" : rs.getString(1));
                }
            }
        } catch (java.sql.SQLException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
        return value.toString();
    }

    /** Keeps the value in the register under the key, in place of the one before. */
    public void put(RegisterKey key, String value) throws DataExchangeException {
        java.sql.Connection db = database();
        try (java.sql.PreparedStatement delete = db.prepareStatement("DELETE FROM Config WHERE ParamGroup = ? AND ParamName = ?");
             java.sql.PreparedStatement insert = db.prepareStatement(
                     "INSERT INTO Config (ParamGroup, ParamName, Ordinal, ParamValue) VALUES (?, ?, 0, ?)")) {
            delete.setString(1, SyncService.GROUP);
            delete.setString(2, key.getName());
            delete.executeUpdate();
            insert.setString(1, SyncService.GROUP);
            insert.setString(2, key.getName());
            insert.setString(3, value);
            insert.executeUpdate();
        } catch (java.sql.SQLException e) {
            throw new DataExchangeException(e.getMessage(), e);
        }
    }

    private java.sql.Connection database() throws DataExchangeException {
        java.sql.Connection db = connection != null ? connection : pl.com.galnolix.pcpos7.application.main.AppContext.getConnection();
        if (db == null) {
            throw new DataExchangeException("Brak połączenia z bazą danych");
        }
        return db;
    }

    public void close() {
        connection = null;
        parts.clear();
        lastParts.clear();
    }

    /** The index of the last part fetched of the remote document; -2 when none was. */
    public int getLastPart(ItemKey documentId) {
        Integer last = lastParts.get(documentId);
        return last == null ? -2 : last;
    }

    /** The request of one part of the remote document: its id, the part's index and whether it is the last. */
    public StructValue createPartRequest(ItemKey documentId, int part, boolean lastPart) {
        StructValue request = new StructValue();
        request.setIdentifier("docid", documentId);
        request.setInteger("Part", part);
        request.setBoolean("LastPart", lastPart);
        return request;
    }

    /** Keeps a fetched part of the remote document. */
    public void addPart(ItemKey documentId, StructValue response) {
        parts.computeIfAbsent(documentId, key -> new java.util.ArrayList<StructValue>()).add(response);
    }

    /** Drops the parts kept of the remote document. */
    public void clearParts(ItemKey documentId) {
        parts.remove(documentId);
    }

    /** Records the index of the last part fetched of the remote document. */
    public void setLastPart(ItemKey documentId, int part) {
        lastParts.put(documentId, part);
    }
}
