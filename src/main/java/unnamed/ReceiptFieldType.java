package unnamed;

/**
 * The additional data that a fiscal receipt may carry beside its lines.
 */
public enum ReceiptFieldType {
    TRANSACTION_NUMBER, LS_POINTS, LS_POINTS_TOTAL, CUSTOMER_CARD, CAR_LICENSE_PLATE, CAR_DRIVER_NAME,
    CAR_MILEAGE, NIP_NUMBER, CUSTOMER_NAME, LS_POINTS_INCOME, LS_POINTS_OUTCOME, BDO_NUMBER
}
