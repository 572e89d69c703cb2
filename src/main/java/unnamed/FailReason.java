package unnamed;

/**
 * The reasons that the delivery editor's columns tell a refused row by, as they name them.
 */
final class FailReason {

    static final ErrorCode QUANTITY_STOCK = ErrorCode.QUANTITY_STOCK;
    static final ErrorCode PRODUCT_IS_NOT_PACKAGE = ErrorCode.PRODUCT_IS_NOT_PACKAGE;
    static final ErrorCode PRODUCT_CANNOT_BE_ADDED = ErrorCode.PRODUCT_CANNOT_BE_ADDED;
    static final ErrorCode NO_PERMISSION_ADD_ITEMS_OUTSIDE_DELIVERY = ErrorCode.NO_PERMISSION_ADD_ITEMS_OUTSIDE_DELIVERY;
    static final ErrorCode NOT_CONFIRM_SELECT_LOT = ErrorCode.NOT_CONFIRM_SELECT_LOT;

    private FailReason() {
    }
}
