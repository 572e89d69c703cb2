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
}
