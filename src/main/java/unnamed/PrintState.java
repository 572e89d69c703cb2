package unnamed;

/**
 * How a receipt went on the fiscal printer: the printer's number and its number of the receipt,
 * whether it was printed as fiscal, when, and the printer's id.
 */
interface PrintState {

    int getDeviceNumber();

    int getReceiptNumber();

    boolean isFiscal();

    /** The receipt went through the printer. */
    boolean isPrinted();

    default boolean isComplete() {
        return isPrinted();
    }

    CalendarDate getPrintDate();

    String getDeviceId();
}
