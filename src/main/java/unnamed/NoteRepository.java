package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/** A product's notes in the PC-Market database (table ProductNote). */
final class NoteRepository {

    private NoteRepository() {
    }

    /**
     * The product's notes of the kinds given, by the kind's id as text; a kind the product has no
     * note of is missing from the map. With closeSession the session is closed after reading.
     */
    static HashMap<String, String> loadNotes(Row session, int towId, int[] types, boolean closeSession) throws StorageException {
        HashMap<String, String> notes = new HashMap<String, String>();
        try (PreparedStatement st = session.prepareStatement("SELECT Text FROM ProductNote WHERE TowId = ? AND NoteType = ?")) {
            for (int type : types) {
                st.setInt(1, towId);
                st.setInt(2, type);
                try (ResultSet rs = st.executeQuery()) {
                    if (rs.next() && rs.getString(1) != null) {
                        notes.put(Integer.toString(type), rs.getString(1));
                    }
                }
            }
        } catch (SQLException | ConnectionException e) {
            throw new StorageException(e.getMessage(), e);
        } finally {
            if (closeSession) {
                session.close();
            }
        }
        return notes;
    }
}
