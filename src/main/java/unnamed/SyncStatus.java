package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The last state of the data exchange with Pcmplatform: the message that it left in the
 * Config table (group Pcmplatform, key SyncStatus; empty while the exchange works) and the time
 * it was written.
 */
public class SyncStatus {

    private String message = "";
    private CalendarDate time = CalendarDates.now();

    /** Reads the stored message and its time again; without a row the message is empty. */
    public void reload() {
        message = "";
        time = CalendarDates.now();
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT ParamValue, LastUpdate FROM Config WHERE ParamGroup = ? AND ParamName = ? ORDER BY Ordinal")) {
            st.setString(1, "Pcmplatform");
            st.setString(2, "SyncStatus");
            try (ResultSet rs = st.executeQuery()) {
                if (rs.next()) {
                    message = rs.getString(1) == null ? "" : rs.getString(1);
                    time = CalendarDates.fromMillis(rs.getTimestamp(2).getTime());
                }
            }
        } catch (SQLException e) {
            AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
        }
    }

    public String getMessage() {
        return message;
    }

    public CalendarDate getTime() {
        return time;
    }
}
