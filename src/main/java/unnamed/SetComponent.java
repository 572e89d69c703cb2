package unnamed;

/**
 * A component of a set sold on a receipt line: its product, the group of the set that it belongs
 * to, its price and quantity in the set.
 */
public class SetComponent {

    private final ItemKey productRef;
    private final int groupId;
    private final Amount price;
    private final Amount quantity;
    private String name = "";
    private Amount value;

    public SetComponent(ItemKey productRef, int groupId, Amount price, Amount quantity) {
        this.productRef = productRef;
        this.groupId = groupId;
        this.price = price;
        this.quantity = quantity;
        update();
    }

    public ItemKey getProductRef() {
        return productRef;
    }

    public int getGroupId() {
        return groupId;
    }

    public Amount getPrice() {
        return price;
    }

    public Amount getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The component's value in the set. */
    public Amount getValue() {
        return value;
    }

    /** Computes the component's value again from its price and quantity. */
    public void update() {
        value = price.multiply(quantity, 2);
    }
}
