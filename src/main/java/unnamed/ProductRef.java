package unnamed;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * The product slot of a document row: the product found for the row's code, or only its id as
 * read with a saved row, and the processor of the values entered for it.
 */
public class ProductRef implements ItemPosition {

    private Product product;
    private int productId;
    private ItemProcessor itemProcessor;
    /** The row that the slot belongs to; null for a slot of its own. */
    private final DocumentRow row;

    public ProductRef() {
        this(null);
    }

    ProductRef(DocumentRow row) {
        this.row = row;
    }

    public Product getProduct() {
        return product;
    }

    /** The slot holds no product. */
    public boolean isEmpty() {
        return product == null && productId == 0;
    }

    /** Finds the product of the code; false, and the slot emptied, when there is none. */
    public boolean loadProduct(Connection connection, String code) throws SQLException {
        product = Product.findByCode(connection, code);
        productId = product == null ? 0 : product.getId();
        return product != null;
    }

    /** Reads the product of the row again from the database. */
    public void refresh() throws SQLException {
        product = Product.findById(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), productId);
    }

    /**
     * Finds the product of the code: its own code or, unless exact, one of its codes of table
     * ProductBarcode. The filter is not used by this lookup (its callers give none). A code of no
     * product is refused.
     */
    public void loadProduct(String code, ListFilter filter, boolean exact) throws DocumentException {
        try {
            Connection connection = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection();
            if (!loadProduct(connection, code) && !exact) {
                try (java.sql.PreparedStatement select = connection.prepareStatement("SELECT ProductCode FROM ProductBarcode WHERE Code = ?")) {
                    select.setString(1, code);
                    try (java.sql.ResultSet rs = select.executeQuery()) {
                        if (rs.next()) {
                            loadProduct(connection, rs.getString(1));
                        }
                    }
                }
            }
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
        if (product == null) {
            throw new DocumentException(Translations.getBundle().getString("ADeliveryVisualEditor.Nie_znaleziono_towaru"));
        }
    }

    public void findByCode(String code, ListFilter filter, boolean exact) throws DocumentException {
        loadProduct(code, filter, exact);
    }

    /** Takes the product of the id; an id of no product is refused. */
    public void selectProduct(int productId) throws DocumentException {
        Product found;
        try {
            found = Product.findById(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), productId);
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
        if (found == null) {
            throw new DocumentException(Translations.getBundle().getString("ADeliveryVisualEditor.Nie_znaleziono_towaru"));
        }
        product = found;
        this.productId = productId;
    }

    /** Takes the product of the key (the line picker, ItemTableModel), as setProductId does its id. */
    public void setProductKey(ItemKey key) {
        setProductId(key.getId());
    }

    /** Takes the product of the id as the database holds it; an id of no product leaves the slot without one. */
    public void setProductId(int productId) {
        this.productId = productId;
        try {
            refresh();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    public ItemKey getKey() {
        return KeyFactory.getInstance().key(product == null ? productId : product.getId());
    }

    public ItemKey getProductKey() {
        return getKey();
    }

    @Override
    public String getName() {
        return product == null ? "" : product.getName();
    }

    /** The name of the product's group (table ProductGroup), "" when it is in none. */
    @Override
    public String getGroupName() throws DocumentException {
        if (product == null || product.getGroupId() == null) {
            return "";
        }
        try (java.sql.PreparedStatement select = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                .prepareStatement("SELECT Name FROM ProductGroup WHERE ProductGroupId = ?")) {
            select.setInt(1, product.getGroupId());
            try (java.sql.ResultSet rs = select.executeQuery()) {
                return rs.next() ? rs.getString(1) : "";
            }
        } catch (SQLException e) {
            throw new DocumentException(e.getLocalizedMessage(), e);
        }
    }

    /** The unit of the product; a row without a product counts in whole pieces. */
    @Override
    public UnitInfo getUnit() {
        return product == null ? new UnitInfo(false, "") : product.getUnitInfo();
    }

    /** The units a package of the product holds. */
    public Amount getPackSize() {
        return getUnit().getPackageSize();
    }

    /** A product sold at an open price is a generic one: its name and price are given on the row. */
    @Override
    public boolean isNameEditable() {
        return product != null && product.isOpenPrice();
    }

    @Override
    public boolean isBatchTracked() {
        return product != null && product.isLotTracked();
    }

    @Override
    public boolean isPriceEditable() {
        return product != null && product.isOpenPrice();
    }

    /** The lot period of the product, or null when it takes no lots. */
    @Override
    public Period getPeriod() {
        return product == null ? null : product.getPeriod();
    }

    public String getCode() {
        return product == null ? "" : product.getCode();
    }

    public String getUnitCode() {
        return product == null ? "" : product.getUnit().getName();
    }

    public void setItemProcessor(ItemProcessor itemProcessor) {
        this.itemProcessor = itemProcessor;
    }

    /** The slot takes the product of the typed or scanned code, and its row the code. */
    public void setCode(String code) throws DocumentException {
        loadProduct(code, null, false);
        row.setCode(code);
    }

    /** The slot as read; a product of the row that the database no longer holds cannot be read. */
    public ProductRef getProductRef() throws DocumentException {
        if (product == null && productId > 0) {
            throw new DocumentException(Translations.getBundle().getString("ADeliveryVisualEditor.Nie_znaleziono_towaru"));
        }
        return this;
    }

    /** The count of the slot's row, in whole pieces. */
    public int getCount() throws DocumentException {
        return getProductRef().row.getCount().intValue();
    }

    /** The slot's row takes no other product. */
    public boolean isLocked() throws DocumentException {
        return getProductRef().row.isLocked();
    }

    /** The product of the id, read from the database. */
    public Product getById(int id) throws SQLException {
        return Product.findById(pl.com.galnolix.pcpos7.application.main.AppContext.getConnection(), id);
    }

    public void clear() throws DocumentException {
        product = null;
        productId = 0;
    }

    /** The product keeps no stock: a service. */
    public boolean isStockIgnored() {
        return getProduct() != null && getProduct().getProductType() == ProductType.SERVICE;
    }

    /** The product reference itself, as the supplier return hands it to the product slot. */
    public ProductRef getInfo() {
        return this;
    }
}
