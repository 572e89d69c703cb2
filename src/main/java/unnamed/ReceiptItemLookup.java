package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * The receipts' items of the gastronomy invoice, read from their DocumentRow lines, and the
 * gastronomy services that stand for a VAT rate on the invoice: parameter group
 * UslugiGastronomiczne of the Config table, the rate (-1 for exempt) as the name and the service
 * product's code as the value.
 */
class ReceiptItemLookup {

    static final String SERVICES_GROUP = "UslugiGastronomiczne";

    /** The item at the position of the receipt. */
    ReceiptItem getItem(int receipt, int position) throws CheckedFault, ItemLookupException {
        Connection connection = AppContext.getConnection();
        try (PreparedStatement st = connection.prepareStatement(
                "SELECT ProductId, Quantity, Price FROM DocumentRow WHERE DocId = ? AND RowNo = ?")) {
            st.setInt(1, receipt);
            st.setInt(2, position);
            try (ResultSet rs = st.executeQuery()) {
                Product product = rs.next() ? Product.findById(connection, rs.getInt(1)) : null;
                if (product == null)
                    throw new ItemLookupException(receipt + "/" + position, null);
                ReceiptItem item = new ReceiptItem(product, Amounts.of(rs.getBigDecimal(2)));
                item.setSalePrice(Amounts.of(rs.getBigDecimal(3)));
                return item;
            }
        } catch (SQLException | DiscountException ex) {
            throw new ItemLookupException(ex.getMessage(), ex);
        }
    }

    /** Whether a service is assigned to the rate. */
    boolean hasService(Amount rate) {
        try {
            return serviceCode(rate) != null;
        } catch (SQLException ex) {
            return false;
        }
    }

    /** The service assigned to the rate; whether it is in the database shows when its code is read. */
    Service getService(Amount rate) {
        try {
            String code = serviceCode(rate);
            return new Service(rate, code == null ? null : Product.findByCode(AppContext.getConnection(), code), null);
        } catch (SQLException ex) {
            return new Service(rate, null, ex);
        }
    }

    private String serviceCode(Amount rate) throws SQLException {
        try (PreparedStatement st = AppContext.getConnection().prepareStatement(
                "SELECT ParamValue FROM Config WHERE ParamGroup = ? AND ParamName = ? ORDER BY Ordinal")) {
            st.setString(1, SERVICES_GROUP);
            st.setString(2, rate.toBigDecimal().stripTrailingZeros().toPlainString());
            try (ResultSet rs = st.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** A gastronomy service of a VAT rate: the service product, when the database has it. */
    static class Service {

        private final Amount rate;
        private final Product product;
        private final SQLException fault;

        Service(Amount rate, Product product, SQLException fault) {
            this.rate = rate;
            this.product = product;
            this.fault = fault;
        }

        String getName() {
            return product == null ? "" : product.getName();
        }

        /** The service product's code; a service that the database lacks is refused. */
        String getCode() throws CashierException {
            if (product == null)
                throw new CashierException(fault == null ? rate.getLabel() : fault.getMessage(), fault);
            return product.getCode();
        }
    }
}
