package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines of the delivery that a correction corrects, by their index: each line's product,
 * quantity, lot and prices, and how much of it may still be returned.
 */
public class CorrectedDeliveryLines {

    /** The link type under which a correction names the delivery it corrects. */
    static final int CORRECTED_DELIVERY_LINK = 7;

    private final DocumentView delivery;
    private final List<DocumentRow> rows = new ArrayList<>();
    private final List<Product> products = new ArrayList<>();
    private final List<Amount> returned = new ArrayList<>();

    /**
     * Reads the products of the delivery's lines, and what the saved corrections of the delivery
     * (its links of type 7), other than the one given by its id, have already returned of each.
     */
    public CorrectedDeliveryLines(Connection connection, DocumentView delivery, ItemKey correction) throws SQLException {
        this.delivery = delivery;
        int correctionId = correction == null || correction.isEmpty() ? -1 : correction.getId();
        try (PreparedStatement statement = connection.prepareStatement(
                "SELECT COALESCE(SUM(r.Quantity), 0) FROM DocumentRow r JOIN DocumentLink l ON l.DocId = r.DocId"
                        + " WHERE l.LinkType = ? AND l.LinkedId = ? AND r.SourceRowId = ? AND r.DocId <> ?")) {
            for (DocumentRow row : delivery.getItems()) {
                rows.add(row);
                int productId = row.getProductRef().getKey() == null ? 0 : row.getProductRef().getKey().getId();
                Product product = productId > 0 ? Product.findById(connection, productId) : Product.findByCode(connection, row.getCode());
                products.add(product);
                statement.setInt(1, CORRECTED_DELIVERY_LINK);
                statement.setInt(2, delivery.getKey().getId());
                statement.setInt(3, row.getRowId());
                statement.setInt(4, correctionId);
                try (ResultSet result = statement.executeQuery()) {
                    result.next();
                    returned.add(Amounts.fromNumber(result.getBigDecimal(1)));
                }
            }
        }
    }

    /** The corrected delivery. */
    public DocumentView getDelivery() {
        return delivery;
    }

    public int size() {
        return getCount();
    }

    public Product get(int index) {
        return getSource(index);
    }

    /** The lots of the line: its one lot key. */
    public ItemKey[] getExtraData(int index) {
        return new ItemKey[] {getLot(index)};
    }

    public int getCount() {
        return rows.size();
    }

    /** The product of the line. */
    public Product getSource(int index) {
        return products.get(index);
    }

    public Product getItem(int index) {
        return getSource(index);
    }

    /** The delivered quantity of the line. */
    public Amount getQuantity(int index) {
        return rows.get(index).getQuantity();
    }

    public Amount getOriginalAmount(int index) {
        return getQuantity(index);
    }

    /** What of the line may still be returned: the delivered quantity less what other corrections returned. */
    public Amount getReturnQuantity(int index) {
        return rows.get(index).getQuantity().subtract(returned.get(index));
    }

    /** What may still be returned of the delivery's line of the row id; null when the delivery has no such line. */
    Amount getReturnQuantityOfRow(int rowId) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getRowId() == rowId) {
                return getReturnQuantity(i);
            }
        }
        return null;
    }

    public Amount getEnteredAmount(int index) {
        return getReturnQuantity(index);
    }

    public Amount getCorrection(int index) {
        return getReturnQuantity(index);
    }

    /** The key of the line's product. */
    public ItemKey getItemKey(int index) {
        return getSource(index).getKey();
    }

    public int getRowId(int index) {
        return rows.get(index).getRowId();
    }

    public Integer getLineNumber(int index) {
        return getRowId(index);
    }

    public int getRowType(int index) throws DocumentException {
        return rows.get(index).getKind();
    }

    /** The lot of the line; an empty key when it has none. */
    public ItemKey getLot(int index) {
        ItemKey[] lots = rows.get(index).getLotKeys();
        return lots.length > 0 ? lots[0] : KeyFactory.getInstance().key();
    }

    public Amount getPrice(int index) {
        return getPurchasePrice(index);
    }

    public Amount getPurchasePrice(int index) {
        return rows.get(index).getPurchasePrice();
    }

    public Amount getWarehousePrice(int index) {
        return rows.get(index).getWarehousePrice();
    }

    public Amount getRetailPrice(int index) {
        return rows.get(index).getRetailPrice();
    }

    /** The purchase value of the line: its quantity at its purchase price. */
    public Amount getPurchaseValue(int index) {
        return getQuantity(index).multiply(getPurchasePrice(index)).round(2);
    }

    /** The warehouse value of the line: its quantity at its warehouse price. */
    public Amount getWarehouseValue(int index) {
        return getQuantity(index).multiply(getWarehousePrice(index)).round(2);
    }

    public boolean hasExpiryDate(int index) {
        return rows.get(index).getExpireDate() != null;
    }

    public CalendarDate getExpiryDate(int index) {
        return rows.get(index).getExpireDate();
    }

    /** The line's product is still in the database, so its prices and lot can be copied. */
    public boolean hasDetails(int index) {
        return products.get(index) != null;
    }

    public Amount getVatRate(int index) {
        return rows.get(index).getVatRate();
    }

    /** The net sale price of the line. */
    public Amount getSalePriceNet(int index) {
        return rows.get(index).getNetPrice();
    }

    public Amount getPurchasePriceGross(int index) {
        return rows.get(index).getGrossPurchasePrice();
    }

    /** How many units one unit of the line holds (its pack size). */
    public Amount getFactor(int index) {
        return rows.get(index).getPackSize();
    }

    /** The line has a lot. */
    public boolean hasLot(int index) {
        return getLot(index).isDefined();
    }

    /** The pieces in a package of the line. */
    public Amount getPackage(int index) {
        return rows.get(index).getPackSize();
    }

    /** How the line's price was given (1 by values, 3 by the package), 0 when not said. */
    public int getPriceMode(int index) {
        Integer mode = rows.get(index).getPriceMode();
        return mode == null ? 0 : mode.intValue();
    }

    /** The delivery's values are counted from gross prices. */
    public boolean isGross(int index) {
        return delivery.isGrossPricing();
    }

    /** The line is an additional cost of the delivery rather than goods. */
    public boolean isAdditionalCost(int index) {
        return rows.get(index).isAdditionalCost();
    }

    public Amount getDiscount(int index) {
        return rows.get(index).getDiscount();
    }

    public Amount getNetPrice(int index) {
        return rows.get(index).getNetPrice();
    }

    public Amount getGrossPrice(int index) {
        return rows.get(index).getGrossPrice();
    }

    /** The net value of the line: its quantity at its net price. */
    public Amount getNetValue(int index) {
        return getQuantity(index).multiply(getNetPrice(index)).round(2);
    }

    /** The gross value of the line. */
    public Amount getGrossValue(int index) {
        return rows.get(index).getValue();
    }

    public Product getProduct(int index) {
        return getSource(index);
    }

    public int getItemType(int index) throws DocumentException {
        return getRowType(index);
    }

    public Amount getSalePriceGross(int index) {
        return getRetailPrice(index);
    }

    public Amount getFixedPrice(int index) {
        return getWarehousePrice(index);
    }

    public Amount getFixedValue(int index) {
        return getWarehouseValue(index);
    }

    public Amount getPurchasePriceNet(int index) {
        return getPurchasePrice(index);
    }
}
