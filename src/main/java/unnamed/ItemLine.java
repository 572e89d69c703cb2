package unnamed;

/**
 * A sold or returned item as a fiscal printer lists it: price, quantity and their value.
 */
public class ItemLine {

    private final Amount price;

    private final Amount quantity;

    public ItemLine(Amount price, Amount quantity) {
        this.price = price;
        this.quantity = quantity;
    }

    public Amount getPrice() {
        return price;
    }

    public Amount getQuantity() {
        return quantity;
    }

    /** Price times quantity, to the grosz. */
    public Amount getTotal() {
        return price.multiply(quantity, 2);
    }
}
