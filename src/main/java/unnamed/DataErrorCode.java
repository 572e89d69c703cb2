package unnamed;

/**
 * The codes of the data errors that the VAT invoice tells apart, under its name (same as ErrorCode).
 */
final class DataErrorCode {

    static final ErrorCode LICENSE_PLATE_NOT_FOUND = ErrorCode.LICENSE_PLATE_NOT_FOUND;
    static final ErrorCode LICENSE_PLATE_NOT_SELECTED = ErrorCode.LICENSE_PLATE_NOT_SELECTED;
    static final ErrorCode NIP_NOT_FOUND = ErrorCode.NIP_NOT_FOUND;
    static final ErrorCode CUSTOMER_IS_NOT_TAX_PAYER = ErrorCode.CUSTOMER_IS_NOT_TAX_PAYER;

    private DataErrorCode() {
    }
}
