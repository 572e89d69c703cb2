package unnamed;

/**
 * Same as CashierError, under the name that its callers use.
 */
class ReceiptException2 extends CashierError {

    ReceiptException2(String message) {
        super(message);
    }

    ReceiptException2(String message, Throwable cause) {
        super(message, cause);
    }
}
