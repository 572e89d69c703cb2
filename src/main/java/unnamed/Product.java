package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A product of the database (table Product): code, name, unit, VAT rate, sale and purchase price.
 */
public class Product implements ProductInfo {

    private int id;
    private String code = "";
    private String name = "";
    private String unit = "szt";
    private Amount vatRate = Amounts.ZERO;
    private Amount salePrice = Amounts.ZERO;
    private Amount purchasePrice = Amounts.ZERO;
    private boolean lotTracked;
    private ProductType type = ProductType.ARTICLE;
    private SetOptions setOptions = new SetOptions(false, false);

    /** The product of the given code, or null when there is none. */
    public static Product findByCode(Connection connection, String code) throws SQLException {
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT ProductId, Code, Name, Unit, VatRate, SalePrice, PurchasePrice, LotTracked FROM Product WHERE Code = ?")) {
            select.setString(1, code);
            try (ResultSet rs = select.executeQuery()) {
                if (!rs.next()) {
                    return null;
                }
                Product product = new Product();
                product.id = rs.getInt(1);
                product.code = rs.getString(2);
                product.name = rs.getString(3);
                product.unit = rs.getString(4);
                product.vatRate = Amounts.of(rs.getBigDecimal(5));
                product.salePrice = Amounts.of(rs.getBigDecimal(6));
                product.purchasePrice = Amounts.of(rs.getBigDecimal(7));
                product.lotTracked = rs.getBoolean(8);
                return product;
            }
        }
    }

    public int getId() {
        return id;
    }

    public ItemKey getKey() {
        return KeyFactory.getInstance().key(id);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public Amount getVatRate() {
        return vatRate;
    }

    /** The gross sale price. */
    public Amount getPrice() {
        return salePrice;
    }

    public Amount getSalePrice() {
        return salePrice;
    }

    public boolean isLotTracked() {
        return lotTracked;
    }

    public boolean isWeighted() {
        return "kg".equalsIgnoreCase(unit);
    }

    public ProductType getProductType() {
        return type;
    }

    public SetOptions getSetInfo() {
        return setOptions;
    }

    public SetOptions getSetOptions() {
        return getSetInfo();
    }
}
