package unnamed;

/**
 * Link of a document to another document: the link type (22 the related order, 126 the external
 * order of a customer order...), the other document's key and its number.
 */
public class DocumentLink {

    private final int type;
    private final ItemKey key;
    private final String number;

    public DocumentLink(int type, ItemKey key, String number) {
        this.type = type;
        this.key = key;
        this.number = number == null ? "" : number;
    }

    public int getType() {
        return type;
    }

    public ItemKey getKey() {
        return key;
    }

    public ItemKey getItemKey() {
        return key;
    }

    public String getNumber() {
        return number;
    }

    public String getDisplayName() {
        return number;
    }

    /** The linked document is closed: accepted or cancelled (its status is not 0), or gone. */
    public boolean isClosed() throws DocumentException {
        try (java.sql.PreparedStatement select = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                .prepareStatement("SELECT Status FROM Document WHERE DocId = ?")) {
            select.setInt(1, key.getId());
            try (java.sql.ResultSet rs = select.executeQuery()) {
                return !rs.next() || rs.getInt(1) != 0;
            }
        } catch (java.sql.SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }
}
