package unnamed;

/**
 * The state of a cashier's shift; the database keeps it as the number of the constant.
 */
public enum ShiftStatus {
    SHIFT_STATUS_OPEN,
    SHIFT_STATUS_LOCK,
    SHIFT_STATUS_CLOSED,
    SHIFT_STATUS_CLEARED,
    SHIFT_STATUS_ERROR
}
