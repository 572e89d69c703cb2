package unnamed;

/** Where a kitchen order stands, as the kitchen station reports it (column KOS_OrderStatus). */
public enum OrderStatus {
    NOTSENT,
    REQUESTED,
    WAITING,
    PARTIALDONE,
    DONE
}
