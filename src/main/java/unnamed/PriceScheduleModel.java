package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * The price schedule of the database (table PricePlan): the changes from a day on, and the ones
 * that are due.
 */
public class PriceScheduleModel {

    final ConfigStore2 settings;
    private final Connection connection;
    private final AppLogger logger;

    public PriceScheduleModel(ConfigStore2 settings, Connection connection, AppLogger logger) {
        this.settings = settings;
        this.connection = connection;
        this.logger = logger;
    }

    /** The changes planned from the day on, by day and product code. */
    public List<PriceChangeItem> read(CalendarDate from) throws CashierException {
        return read("p.PlanDate >= ?", new Timestamp(from.toDate().getTime()));
    }

    /** The changes whose day has come, by day and product code; none when they cannot be read (logged). */
    public PriceChangeSet getDueChanges() {
        try {
            return new PriceChangeSet(read("p.PlanDate <= ?", new Timestamp(System.currentTimeMillis())));
        } catch (CashierException e) {
            return new PriceChangeSet(new ArrayList<PriceChangeItem>());
        }
    }

    private List<PriceChangeItem> read(String condition, Timestamp day) throws CashierException {
        List<PriceChangeItem> items = new ArrayList<PriceChangeItem>();
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT t.Code, t.Name, t.SalePrice, p.SalePrice, p.PlanDate FROM PricePlan p JOIN Product t ON t.ProductId = p.ProductId"
                        + " WHERE " + condition + " ORDER BY p.PlanDate, t.Code")) {
            select.setTimestamp(1, day);
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    items.add(new PriceChangeItem(rs.getString(1), rs.getString(2), Amounts.of(rs.getBigDecimal(3)),
                            Amounts.of(rs.getBigDecimal(4)), CalendarDates.of(rs.getTimestamp(5))));
                }
            }
        } catch (SQLException e) {
            logger.log(Level.WARNING, e.getLocalizedMessage());
            throw new CashierException(e.getLocalizedMessage(), e);
        }
        return items;
    }
}
