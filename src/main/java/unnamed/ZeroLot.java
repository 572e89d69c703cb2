package unnamed;

import java.util.Date;

/**
 * The lot of a row of goods coming in that have no lot in the store: the row's quantity at the
 * product's price, with no key, number or expiry date until the document is saved.
 */
public class ZeroLot implements Lot {

    private final Amount quantity;
    private final Amount price;
    private LotStatus status;

    public ZeroLot(Amount quantity, Amount price) {
        this.quantity = quantity;
        this.price = price;
    }

    @Override
    public ItemKey getItemKey() {
        return KeyFactory.getInstance().key();
    }

    @Override
    public Amount getAmount() {
        return quantity;
    }

    @Override
    public String getComment() {
        return "";
    }

    @Override
    public Amount getQuantity() {
        return quantity;
    }

    @Override
    public Amount getPrice() {
        return price;
    }

    @Override
    public Date getExpiryDate() {
        return null;
    }

    @Override
    public void setStatus(LotStatus status) {
        this.status = status;
    }

    public LotStatus getStatus() {
        return status;
    }
}
