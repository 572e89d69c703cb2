package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A product of the database (table Product): code, name, unit, VAT rate, sale and purchase price.
 */
public class Product implements ProductInfo, Cloneable {

    private int id;
    private boolean voided;
    private String code = "";
    private String name = "";
    private String unit = "szt";
    private Amount vatRate = Amounts.ZERO;
    private Amount salePrice = Amounts.ZERO;
    private Amount purchasePrice = Amounts.ZERO;
    private boolean lotTracked;
    private boolean openPrice;
    private Integer groupId;
    /** The product's description, its lines parted by line feeds. */
    private String description = "";
    private ProductType type = ProductType.ARTICLE;
    private SetOptions setOptions = new SetOptions(false, false);
    private int restrictionLevel;
    private boolean euSaleAllowed = true;
    private boolean nonEuSaleAllowed = true;
    private boolean limited = true;
    private Amount loyaltyPointsPrice = Amounts.ZERO;

    /** The product of the given code, or null when there is none. */
    public static Product findByCode(Connection connection, String code) throws SQLException {
        return find(connection, "Code = ?", code);
    }

    /** The product of the given id, or null when there is none. */
    public static Product findById(Connection connection, int id) throws SQLException {
        return find(connection, "ProductId = ?", id);
    }

    private static Product find(Connection connection, String condition, Object value) throws SQLException {
        try (PreparedStatement select = connection.prepareStatement(
                "SELECT ProductId, Code, Name, Unit, VatRate, SalePrice, PurchasePrice, LotTracked, OpenPrice, ProductGroupId, Description, RestrictionLevel, EuSaleAllowed, NonEuSaleAllowed, Limited, LoyaltyPointsPrice, ProductType FROM Product WHERE " + condition)) {
            select.setObject(1, value);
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
                product.openPrice = rs.getBoolean(9);
                product.groupId = (Integer) rs.getObject(10);
                product.description = rs.getString(11);
                product.restrictionLevel = rs.getInt(12);
                product.euSaleAllowed = rs.getBoolean(13);
                product.nonEuSaleAllowed = rs.getBoolean(14);
                product.limited = rs.getBoolean(15);
                product.loyaltyPointsPrice = Amounts.of(rs.getBigDecimal(16));
                product.type = ProductMapper.mapItemType(rs.getInt(17));
                product.packagingPrice = product.type == ProductType.PACKAGE ? product.salePrice : Amounts.ZERO;
                return product;
            }
        }
    }

    /**
     * Reads the product's data anew from the program's database, so that a document row works
     * with the product as it is now; a product that the database does not hold, or cannot give,
     * stays as it is.
     */
    public void prepare() {
        Connection connection = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection();
        if (connection == null) {
            return;
        }
        try {
            Product current = findById(connection, id);
            if (current != null) {
                name = current.name;
                unit = current.unit;
                vatRate = current.vatRate;
                salePrice = current.salePrice;
                purchasePrice = current.purchasePrice;
                lotTracked = current.lotTracked;
                openPrice = current.openPrice;
                groupId = current.groupId;
                description = current.description;
                restrictionLevel = current.restrictionLevel;
                euSaleAllowed = current.euSaleAllowed;
                nonEuSaleAllowed = current.nonEuSaleAllowed;
                limited = current.limited;
                loyaltyPointsPrice = current.loyaltyPointsPrice;
                type = current.type;
                packagingPrice = current.packagingPrice;
            }
        } catch (SQLException e) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
        }
    }

    public int getId() {
        return id;
    }

    public ItemKey getKey() {
        return KeyFactory.getInstance().key(id);
    }

    /** The values the product gives a new row of a stock document. */
    public ProductDefaults getDefaults() {
        return new ProductDefaults();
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

    public UnitInfo getUnit() {
        return getUnitInfo();
    }

    /** The unit with the quantities that it takes. */
    public UnitInfo getUnitInfo() {
        return new UnitInfo(isWeighted(), unit);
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

    private Lot[] lots = new Lot[0];

    /** The product's lots in stock, as the line reads them. */
    public Lot[] getLots() {
        return lots;
    }

    public void setLots(Lot[] lots) {
        this.lots = lots;
    }

    private Lot defaultLot;

    /** The lot that rows of the product take when none is picked; null until one is assigned. */
    public Lot getDefaultLot() {
        return defaultLot;
    }

    /** The first of the product's lots in stock becomes its default lot; none when it has none. */
    public void assignDefaultLot() {
        defaultLot = lots.length > 0 ? lots[0] : null;
    }

    /** Lots of a lot-tracked product are taken in order; the cashier picks them on request. */
    public PeriodInfo getPeriod() {
        return lotTracked ? new PeriodInfo(PeriodStatus.PERIOD_OPEN, LotPolicy.YES_ONLY_FOR_REQUEST) : null;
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

    /*
     * How the product is sold on a receipt line: at which price level, under which barcode, with
     * what the line asks for.
     */
    private int priceLevel = 1;
    private boolean calcDiscount = true;
    private String barcode = "";
    private boolean tagged;
    private String note = "";
    private boolean excise;
    private Amount packagingPrice = Amounts.ZERO;

    /** The price of the level; only the retail price (level 1) is kept, and every level sells at it. */
    public Amount getLevelPrice(int level) {
        return salePrice;
    }

    /** The line of the product's description (from 1), or "" past its last line. */
    @Override
    public String getDescription(int line) {
        String[] lines = description.split("\n", -1);
        return line >= 1 && line <= lines.length ? lines[line - 1] : "";
    }

    public String getDescriptionLine(int line) {
        return getDescription(line);
    }

    /** The product's group (table ProductGroup), or null when it is in none. */
    public Integer getGroupId() {
        return groupId;
    }

    @Override
    public boolean isOpenPrice() {
        return openPrice;
    }

    /** The retail price without its VAT. */
    @Override
    public Amount getNetPrice() {
        return vatRate.netFromGross(salePrice);
    }

    /** The net price of the price level; each level sells at the sale price here, as getLevelPrice says. */
    public Amount getNetPrice(int level) {
        return vatRate.netFromGross(getLevelPrice(level));
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public void setPriceLevel(Integer priceLevel) {
        setPriceLevel(priceLevel.intValue());
    }

    public void resetPriceLevel() {
        setPriceLevel(1);
    }

    /** The line's discount is computed for the product (off for a line that takes local discounts). */
    public boolean isCalcDiscount() {
        return calcDiscount;
    }

    public void setCalcDiscount(boolean calcDiscount) {
        this.calcDiscount = calcDiscount;
    }

    public Amount getCostPrice() {
        return purchasePrice;
    }

    public Amount getPurchasePrice(int level) {
        return getCostPrice();
    }

    public Amount getWarehousePrice(int level) {
        return getCostPrice();
    }

    public Amount getLastPurchasePrice() {
        return getCostPrice();
    }

    public Amount getLastWarehousePrice() {
        return getCostPrice();
    }

    public Amount getRetailPrice() {
        return getSalePrice();
    }

    /** The purchase price with its VAT. */
    public Amount getPurchasePriceGross() {
        return vatRate.grossFromNet(purchasePrice);
    }

    /** The deposit that a returnable package (type PACKAGE) is: its sale price; zero for other products. */
    public Amount getPackagingPrice() {
        return packagingPrice;
    }

    public ItemKey getLotReference() {
        return getKey();
    }

    public ItemKey getItemKey() {
        return getKey();
    }

    /** Above zero the product is sold only to customers allowed it. */
    public int getRestrictionLevel() {
        return restrictionLevel;
    }

    public boolean requiresWeighing() {
        return isWeighted();
    }

    /** The cashier types the quantity: for goods sold by the measure that are not weighed. */
    public boolean requiresQuantityInput() {
        return !isWeighted() && !"szt".equalsIgnoreCase(unit);
    }

    /** Formats quantities of the product: to three places when it is weighed, whole otherwise. */
    public PriceFormatter getQuantityFormatter() {
        return new PriceFormatter(isWeighted() ? 3 : 0, unit);
    }

    /** A dish sold by weight, confirmed by the cashier. */
    public boolean isWeightDish() {
        return isWeighted() && type == ProductType.GASTROSET;
    }

    /** The product is sold under the barcode; tagged lines keep it as their tag. */
    public void applyBarcode(String barcode, boolean tagged, boolean printable) {
        this.barcode = barcode;
        this.tagged = tagged && printable;
    }

    public String getBarcode() {
        return barcode;
    }

    public void applyTag() {
        tagged = true;
    }

    public boolean isTagged() {
        return tagged;
    }

    /** How many pieces a scan of the barcode counts (table ProductBarcode). */
    public Amount getBarcodeMultiplier(String code) throws BarcodePriceException {
        try (PreparedStatement select = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                .prepareStatement("SELECT Multiplier FROM ProductBarcode WHERE Code = ? AND ProductCode = ?")) {
            select.setString(1, code);
            select.setString(2, this.code);
            try (ResultSet rs = select.executeQuery()) {
                if (rs.next()) {
                    return Amounts.of(rs.getBigDecimal(1));
                }
            }
        } catch (SQLException ex) {
            throw new BarcodePriceException(ex.getMessage());
        }
        throw new BarcodePriceException(code);
    }

    /** The product's codes: its own first, with the multiplier 1, then those of table ProductBarcode; read on first use. */
    private java.util.List<Barcode> barcodes;

    private java.util.List<Barcode> barcodes() {
        if (barcodes == null) {
            java.util.List<Barcode> read = new java.util.ArrayList<>();
            Barcode own = new Barcode(code);
            own.setMultiplier(Amounts.ONE);
            read.add(own);
            try (PreparedStatement select = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection()
                    .prepareStatement("SELECT Code, Multiplier FROM ProductBarcode WHERE ProductCode = ? ORDER BY Code")) {
                select.setString(1, code);
                try (ResultSet rs = select.executeQuery()) {
                    while (rs.next()) {
                        Barcode barcode = new Barcode(rs.getString(1));
                        barcode.setMultiplier(Amounts.of(rs.getBigDecimal(2)));
                        read.add(barcode);
                    }
                }
            } catch (SQLException ex) {
                pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.SEVERE, ex.getMessage(), ex);
                return read;
            }
            barcodes = read;
        }
        return barcodes;
    }

    public int getBarcodeCount() {
        return barcodes().size();
    }

    public int getEntryCount() {
        return getBarcodeCount();
    }

    public int getCodeCount() {
        return getBarcodeCount();
    }

    public String getBarcode(int index) {
        return barcodes().get(index).getCode();
    }

    public String getCode(int index) {
        return getBarcode(index);
    }

    /** The code at the index with how many pieces a scan of it counts. */
    public Barcode getBarcodeInfo(int index) {
        return barcodes().get(index);
    }

    public Barcode getEntry(int index) {
        return getBarcodeInfo(index);
    }

    /** The product's own code, first of its codes. */
    public Barcode getMainBarcode() {
        return barcodes().get(0);
    }

    /** The attributes that the cashier sets on the line; the products here have none. */
    public String[] getAttributeNames() {
        return new String[0];
    }

    /** The product sold with this one (a deposit, a part), none here. */
    public ItemKey getChildKey() {
        return new ItemKey();
    }

    public Amount getChildMultiplier() {
        return Amounts.ONE;
    }

    public boolean hasExcise() {
        return excise;
    }

    public void removeExcise() {
        excise = false;
    }

    public void setTaxRate(Amount vatRate) {
        this.vatRate = vatRate;
    }

    public boolean isEuSaleAllowed() {
        return euSaleAllowed;
    }

    public boolean isNonEuSaleAllowed() {
        return nonEuSaleAllowed;
    }

    public String getNote() {
        return note;
    }

    public String getWarning() {
        return getNote();
    }

    public void setNote(String note) {
        this.note = note;
    }

    public byte[] getNameBytes() {
        return name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The product's stock is limited: a line may not take more than the stock holds. */
    public boolean isLimited() {
        return limited;
    }

    /** The product's price in loyalty points, for which a gift is issued; 0 for none. */
    public Amount getLoyaltyPointsPrice() {
        return loyaltyPointsPrice;
    }

    /** A returnable package: it carries a deposit. */
    public boolean isPackaged() {
        return packagingPrice.isPositive();
    }

    /** The loyalty level of the product's printer number; 0 for none. */
    int getLoyaltyLevel() {
        return 0;
    }

    /** The product as a voided receipt line shows it. */
    Product asVoided() {
        try {
            Product copy = (Product) clone();
            copy.voided = true;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean isVoided() {
        return voided;
    }

    public Amount getSalePriceNet() {
        return getNetPrice();
    }

    public Amount getSalePriceGross() {
        return getSalePrice();
    }

    public Amount getPurchasePriceNet() {
        return getCostPrice();
    }
}
