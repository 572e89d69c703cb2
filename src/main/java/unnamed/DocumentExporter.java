package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Keeps the time of a saved document's last change in table DocumentValue (Kind export, Name
 * changed).
 */
final class DocumentExporter {

    private DocumentExporter() {
    }

    /** Keeps the time of the document's change; a document not saved yet has nothing to mark. */
    static void update(ItemKey document, CalendarDate changed) throws DocumentListException {
        if (document == null || document.isEmpty()) {
            return;
        }
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "INSERT INTO DocumentValue (DocId, Kind, Name, Value) VALUES (?, 'export', 'changed', ?)"
                        + " ON CONFLICT (DocId, Kind, Name) DO UPDATE SET Value = EXCLUDED.Value")) {
            st.setInt(1, document.getId());
            st.setString(2, changed.format("yyyy-MM-dd HH:mm:ss"));
            st.executeUpdate();
        } catch (SQLException e) {
            throw new DocumentListException(e.getLocalizedMessage(), e);
        }
    }
}
