/*
 * Wraps a lot, passing every lookup through to it except the amount, which is the quantity given
 * at construction for one receipt line.
 */
package unnamed;

import java.util.Date;

/**
 * A lot with the quantity that one receipt line takes of it.
 */
public class LotEntry implements Lot {

    private final Lot lot;
    private final Amount amount;

    public LotEntry(Lot lot, Amount amount) {
        this.lot = lot;
        this.amount = amount;
    }

    @Override
    public ItemKey getItemKey() {
        return lot.getItemKey();
    }

    @Override
    public Amount getAmount() {
        // Differs from getQuantity, which is the wrapped lot's own quantity.
        return amount;
    }

    @Override
    public String getComment() {
        return lot.getComment();
    }

    @Override
    public Amount getQuantity() {
        return lot.getQuantity();
    }

    @Override
    public Amount getPrice() {
        return lot.getPrice();
    }

    @Override
    public Date getExpiryDate() {
        return lot.getExpiryDate();
    }
}
