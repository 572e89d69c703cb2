package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/** The prices of a product in the PC-Market database (table ProductPrice). */
final class PriceService {

    private PriceService() {
    }

    /**
     * The product's net retail, wholesale, night and additional prices, in that order (a missing
     * one is zero); none when the product has no row. With closeSession the session is closed
     * after reading.
     */
    static Amount[] loadPrices(int towId, Row session, boolean closeSession) throws StorageException {
        try (PreparedStatement st = session.prepareStatement("SELECT CenaDet, CenaHurt, CenaNoc, CenaDod FROM ProductPrice WHERE TowId = ?")) {
            st.setInt(1, towId);
            try (ResultSet rs = st.executeQuery()) {
                if (!rs.next()) {
                    return new Amount[0];
                }
                Amount[] prices = new Amount[4];
                for (int i = 0; i < prices.length; i++) {
                    prices[i] = rs.getBigDecimal(i + 1) == null ? Amounts.ZERO : Amounts.fromNumber(rs.getBigDecimal(i + 1));
                }
                return prices;
            }
        } catch (SQLException | ConnectionException e) {
            throw new StorageException(e.getMessage(), e);
        } finally {
            if (closeSession) {
                session.close();
            }
        }
    }
}
