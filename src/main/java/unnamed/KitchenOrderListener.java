package unnamed;

/**
 * Told when the kitchen orders of the frozen receipts' buffer change. The queue reports under the
 * on... names; a listener that shows the orders may take the short names instead, which these
 * hand on to.
 */
public interface KitchenOrderListener {

    default void onOrderAdded(OrderInfo info) {
        orderAdded(info);
    }

    default void onOrderChanged(OrderInfo info) {
        orderChanged(info);
    }

    default void onOrderRemoved(OrderInfo info) {
        orderRemoved(info);
    }

    default void onOrderDeactivated(OrderInfo info) {
        onOrderChanged(info);
    }

    default void onOrderWaiting(int containerId) {
        itemWaiting(containerId);
    }

    default void onOrderDone(int containerId) {
        itemDone(containerId);
    }

    default void onOrderCountChanged(int size) {
    }

    default void onPendingCountChanged(int size) {
    }

    default void orderAdded(OrderInfo info) {
    }

    default void orderChanged(OrderInfo info) {
    }

    default void orderRemoved(OrderInfo info) {
    }

    default void itemWaiting(int index) {
    }

    default void itemDone(int index) {
    }
}
