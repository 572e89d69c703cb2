package unnamed;

/** The register's states of a kitchen display's order, as the order manager compares them. */
final class KitchenOrderStatus {

    /** The order's document was written as it ends: the order is closed. */
    static final OrderStatus DOC_WRITE_NORMAL = OrderStatus.DOC_WRITE_NORMAL;

    /** The order was cancelled. */
    static final OrderStatus DOC_CANCELED = OrderStatus.DOC_CANCELED;

    private KitchenOrderStatus() {
    }
}
