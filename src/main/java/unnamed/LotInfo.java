package unnamed;

import java.util.Date;

/**
 * A lot of a product as its record (table ProductLot) gives it: its key, number, the quantity that
 * it still holds for sale (what open receipts reserved is taken off), its price and expiry date.
 */
public class LotInfo implements Lot {

    private final ItemKey key;
    private final ItemKey productKey;
    private final String number;
    private final Amount available;
    private final Amount price;
    private final Date expiry;

    public LotInfo(DataRecord record) throws DataException2 {
        key = KeyFactory.getInstance().key(record.getInteger("LotId"));
        productKey = KeyFactory.getInstance().key(record.getInteger("ProductId"));
        number = record.getString("Number");
        available = Amounts.of(record.getDecimal("Quantity")).subtract(Amounts.of(record.getDecimal("Reserved")));
        price = record.getDecimal("Price") == null ? null : Amounts.of(record.getDecimal("Price"));
        expiry = record.getDate("ExpiryDate");
    }

    @Override
    public ItemKey getItemKey() {
        return key;
    }

    public ItemKey getProductKey() {
        return productKey;
    }

    @Override
    public Amount getAmount() {
        return available;
    }

    @Override
    public String getComment() {
        return number;
    }

    @Override
    public Amount getQuantity() {
        return available;
    }

    @Override
    public Amount getPrice() {
        return price;
    }

    @Override
    public Date getExpiryDate() {
        return expiry;
    }
}
