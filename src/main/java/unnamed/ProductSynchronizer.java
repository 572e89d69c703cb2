package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * What the product synchronization reads beside a product's row in the PC-Market database: its
 * stock in the delivery warehouse (table StoreStock), its categories (table ProductCategory), and
 * the tags of its descriptions.
 */
final class ProductSynchronizer {

    private ProductSynchronizer() {
    }

    /** 1 when the product has stock in the delivery warehouse, else 0 (the product is then not sold). */
    static Integer availabilityByDelivery(int towId, int magId, Row session) throws StorageException {
        try (PreparedStatement st = session.prepareStatement("SELECT StanMag FROM StoreStock WHERE TowId = ? AND MagId = ?")) {
            st.setInt(1, towId);
            st.setInt(2, magId);
            try (ResultSet rs = st.executeQuery()) {
                return Integer.valueOf(rs.next() && rs.getBigDecimal(1).signum() > 0 ? 1 : 0);
            }
        } catch (SQLException | ConnectionException e) {
            throw new StorageException(e.getMessage(), e);
        }
    }

    /** The ids of the product's categories; with closeSession the session is closed after reading. */
    static TypedList loadCategories(int towId, Row session, boolean closeSession) throws StorageException {
        TypedList categories = new TypedList(DbType.INTEGER);
        try (PreparedStatement st = session.prepareStatement("SELECT CategoryId FROM ProductCategory WHERE TowId = ? ORDER BY CategoryId")) {
            st.setInt(1, towId);
            try (ResultSet rs = st.executeQuery()) {
                while (rs.next()) {
                    categories.add(rs.getInt(1));
                }
            }
        } catch (SQLException | ConnectionException e) {
            throw new StorageException(e.getMessage(), e);
        } finally {
            if (closeSession) {
                session.close();
            }
        }
        return categories;
    }

    /** The UTA fuel card code of a description's tag "@UTA", up to the next tag or space; empty without one. */
    static String extractUtaCode(String text) {
        int start = text.indexOf("@UTA");
        if (start < 0) {
            return "";
        }
        String code = text.substring(start + 4);
        for (int i = 0; i < code.length(); i++) {
            if (code.charAt(i) == '@' || Character.isWhitespace(code.charAt(i))) {
                return code.substring(0, i);
            }
        }
        return code;
    }

    /**
     * The discount limits of the Rezerwa2 fields after the register's discount (the third field
     * on), each rounded to two places; a field that is no number is left out.
     */
    static TypedList parseDiscountRanges(String[] fields) {
        TypedList ranges = new TypedList(DbType.BIGDECIMAL);
        for (int i = 2; i < fields.length; i++) {
            try {
                ranges.add(Amounts.parse(fields[i]).round(2).toBigDecimal());
            } catch (NumberFormatException e) {
                // not a limit
            }
        }
        return ranges;
    }
}
