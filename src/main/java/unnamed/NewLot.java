package unnamed;

import java.util.Date;

/**
 * A lot that the line opens under the number the cashier gave, for the quantity that the stored
 * lots do not cover; it has no key until it is stored.
 */
class NewLot implements Lot {

    final ItemEditorFactory owner;
    private final Amount quantity;
    private final String lotNumber;

    NewLot(ItemEditorFactory owner, Amount quantity, String lotNumber) {
        this.owner = owner;
        this.quantity = quantity;
        this.lotNumber = lotNumber;
    }

    @Override
    public ItemKey getItemKey() {
        return new ItemKey();
    }

    @Override
    public Amount getAmount() {
        return quantity;
    }

    @Override
    public String getComment() {
        return lotNumber;
    }

    @Override
    public Amount getQuantity() {
        return quantity;
    }

    @Override
    public Amount getPrice() {
        return null;
    }

    @Override
    public Date getExpiryDate() {
        return null;
    }
}
