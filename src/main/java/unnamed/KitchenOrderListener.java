package unnamed;

/** Told when the kitchen orders of the frozen receipts' buffer change. */
public interface KitchenOrderListener {
}
