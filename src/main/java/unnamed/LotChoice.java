package unnamed;

/**
 * A lot that the cashier picked from the lot table: its index in the table shown and the quantity
 * taken of it.
 */
public class LotChoice {

    private final int index;
    private final Amount quantity;

    public LotChoice(int index, Amount quantity) {
        this.index = index;
        this.quantity = quantity;
    }

    public Amount getQuantity() {
        return quantity;
    }

    public int getIndex() {
        return index;
    }
}
