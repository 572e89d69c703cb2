package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The delivery calendar of a company: the days on which the documents of the company are to be
 * realised (their delivery dates), from a given day on.
 */
public class DeliveryCalendarService {

    private final List<CalendarDate> days = new ArrayList<CalendarDate>();

    /** Reads the delivery days of the company's documents from the day given on. */
    public void load(Integer companyId, CalendarDate from) throws DocumentListException {
        days.clear();
        try (PreparedStatement statement = AppContext.getConnection().prepareStatement(
                "SELECT DISTINCT DeliveryDate FROM Document WHERE ContractorId = ? AND DeliveryDate >= ? ORDER BY DeliveryDate")) {
            statement.setInt(1, companyId.intValue());
            statement.setTimestamp(2, new java.sql.Timestamp(from.toDate().getTime()));
            try (ResultSet rows = statement.executeQuery()) {
                while (rows.next()) {
                    days.add(CalendarDates.of(rows.getTimestamp(1)));
                }
            }
        } catch (SQLException e) {
            throw new DocumentListException(e.getLocalizedMessage(), e);
        }
    }
}
