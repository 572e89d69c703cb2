package unnamed;

/** A frozen bill or kitchen order as the receipt buffer keeps it. */
interface OrderInfo {

    /** The order still waits to be paid. */
    boolean isActive();

    /** The buffer's id of the order, its kitchen container. */
    int getContainerId();

    default int getId() {
        return getContainerId();
    }

    /** The login of the operator whom the kitchen reported the order to. */
    String getOperatorLogin();

    /** The kitchen's message that the order is done, null once the operator has read it. */
    String getDoneMessage();

    OrderStatus getStatus();

    ItemKey getOperatorId();

    /** The operator of the order, null where he is not found. */
    Operator getOperator();

    String getDescription();

    /** The gastronomy table, -1 for none. */
    int getTableNumber();

    String getKitchenOrderNumber();

    /** The day of the kitchen order's number. */
    CalendarDate getKitchenOrderCode();

    /** How long the order is shown, in seconds. */
    int getDisplayLimit();

    Amount getTotalToPay();

    ApplicationType getApplicationType();

    boolean hasDeliveryDriverFlag();

    boolean isSelected();

    void setSelected(boolean value);

    /** The saved receipt of the order, null before it is saved. */
    ItemKey getReceiptId();

    int getPosNumber();

    ItemKey getPos();

    String getCustomerCard();

    OrderSnapshot getPreviousChange();

    OrderSnapshot getLastChange();

    /** Keeps the snapshot as the last change, the one before as the previous. */
    void recordChange(OrderSnapshot order);

    String getTransactionUuid();
}
