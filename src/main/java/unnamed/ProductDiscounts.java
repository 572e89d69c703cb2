package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The discounts of the products (table ProductDiscount), as the rows of a stock document take
 * them on the document's date.
 */
public class ProductDiscounts {

    private final Connection connection;

    public ProductDiscounts(Connection connection) {
        this.connection = connection;
    }

    /** The discount of the product in force on the day, the highest when several are, or null. */
    public ProductDiscount find(CalendarDate date, Product product) throws DocumentException {
        try (PreparedStatement select = connection.prepareStatement("SELECT MinQuantity, Rate FROM ProductDiscount"
                + " WHERE ProductId = ? AND ValidFrom <= ? AND ValidTo >= ? ORDER BY Rate DESC")) {
            java.sql.Date day = new java.sql.Date(date.toDate().getTime());
            select.setInt(1, product.getId());
            select.setDate(2, day);
            select.setDate(3, day);
            try (ResultSet rs = select.executeQuery()) {
                return rs.next() ? new ProductDiscount(Amounts.of(rs.getBigDecimal(1)), Amounts.of(rs.getBigDecimal(2))) : null;
            }
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }
}
