package unnamed;

/**
 * Where a kitchen order stands, as the kitchen station reports it (column KOS_OrderStatus), and,
 * for the kitchen display's orders, whether the register closed or cancelled its document.
 */
public enum OrderStatus {
    NOTSENT,
    REQUESTED,
    WAITING,
    PARTIALDONE,
    DONE,
    DOC_WRITE_NORMAL,
    DOC_CANCELED
}
