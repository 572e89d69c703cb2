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
    public void close() {
        connection = null;
        parts.clear();
        lastParts.clear();
    }

    /** The index of the last part fetched of the remote document; -2 when none was. */
    public int i(ItemKey documentId) {
        Integer last = lastParts.get(documentId);
        return last == null ? -2 : last;
    }

    /** The request of one part of the remote document: its id, the part's index and whether it is the last. */
    public StructValue a(ItemKey documentId, int part, boolean lastPart) {
        StructValue request = new StructValue();
        request.setIdentifier("docid", documentId);
        request.setInteger("Part", part);
        request.setBoolean("LastPart", lastPart);
        return request;
    }

    /** Keeps a fetched part of the remote document. */
    public void a(ItemKey documentId, StructValue response) {
        parts.computeIfAbsent(documentId, key -> new java.util.ArrayList<StructValue>()).add(response);
    }

    /** Drops the parts kept of the remote document. */
    public void b(ItemKey documentId) {
        parts.remove(documentId);
    }

    /** Records the index of the last part fetched of the remote document. */
    public void b(ItemKey documentId, int part) {
        lastParts.put(documentId, part);
    }
}
