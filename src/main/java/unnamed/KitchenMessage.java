package unnamed;

/** A kitchen's message to this register about one of its orders: the order is waiting or done. */
public interface KitchenMessage {

    OrderStatus getType();

    /** The buffer's id of the order (its container). */
    int getOrderNo();

    /** The kitchen operator who sent it; null for none. */
    String getUserName();
}
