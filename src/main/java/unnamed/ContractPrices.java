package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The prices of a contractor's contract that are in force on a day (table ContractPrice), by
 * product id.
 */
public class ContractPrices {

    private final Map<Integer, Amount> prices = new HashMap<>();

    /** Reads the contract prices of the contractor in force on the date, in place of those read before. */
    public void load(int contractorId, CalendarDate date) throws DocumentListException {
        prices.clear();
        try (PreparedStatement select = AppContext.getConnection().prepareStatement(
                "SELECT ProductId, Price FROM ContractPrice WHERE ContractorId = ?"
                        + " AND (ValidFrom IS NULL OR ValidFrom <= ?) AND (ValidTo IS NULL OR ValidTo >= ?)")) {
            java.sql.Date day = new java.sql.Date(date.toDate().getTime());
            select.setInt(1, contractorId);
            select.setDate(2, day);
            select.setDate(3, day);
            try (ResultSet rs = select.executeQuery()) {
                while (rs.next()) {
                    prices.put(rs.getInt(1), Amounts.of(rs.getBigDecimal(2)));
                }
            }
        } catch (SQLException e) {
            throw new DocumentListException(e.getLocalizedMessage(), e);
        }
    }

    public void refresh(int contractorId, CalendarDate date) throws DocumentListException {
        load(contractorId, date);
    }

    /** The number of products with a contract price. */
    public int getCount() {
        return prices.size();
    }

    /** The product has a contract price. */

    public boolean contains(int productId) {
        return prices.containsKey(productId);
    }

    /** The ids of the products with a contract price. */
    public java.util.Set<Integer> getProductIds() {
        return prices.keySet();
    }

    /** The contract price of the product. */
    public Amount getPrice(int productId) {
        return prices.get(productId);
    }
}
