package unnamed;

/**
 * A sold or returned item as a fiscal printer lists it: name, price, quantity and their value.
 */
public class ItemLine {

    private final String name;

    private final Amount price;

    private final Amount quantity;

    public ItemLine(Amount price, Amount quantity) {
        this("", price, quantity);
    }

    public ItemLine(String name, Amount price, Amount quantity) {
        this.name = name;
        this.price = price;
        this.quantity = quantity;
    }

    /** The product's name, or "" when the printer does not list names. */
    public String getName() {
        return name;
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
