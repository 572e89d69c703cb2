package unnamed;

/** A kitchen order's state as it stood at one change: its status, operator and item counts. */
public class OrderSnapshot {

    private final OrderStatus status;
    private final String operatorLogin;
    private final int itemsCount;
    private final int stornoItemsCount;

    public OrderSnapshot(OrderStatus status, String operatorLogin, int itemsCount, int stornoItemsCount) {
        this.status = status;
        this.operatorLogin = operatorLogin;
        this.itemsCount = itemsCount;
        this.stornoItemsCount = stornoItemsCount;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public String getOperatorLogin() {
        return operatorLogin;
    }

    public int getItemsCount() {
        return itemsCount;
    }

    public int getStornoItemsCount() {
        return stornoItemsCount;
    }
}
