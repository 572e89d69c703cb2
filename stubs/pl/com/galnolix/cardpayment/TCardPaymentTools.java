package pl.com.galnolix.cardpayment;

import pl.com.galnolix.cardpayment.ICardPaymentPrinter.IEFTPrintableData;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.PRINT_MODE;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter.PRINT_TYPE;

/**
 * Stand-in for the maker's card payment library: prints the slips of a transaction on the
 * program's printer.
 */
public final class TCardPaymentTools {

    private TCardPaymentTools() {
    }

    /** Prints one slip of the given type, the original or its copy. */
    public static void print(PRINT_TYPE type, ICardPaymentPrinter printer, IEFTPrintableData data, boolean duplicate)
            throws ECardPaymentPrinterException {
        switch (type) {
        case SIGNATURE:
            printer.printRTAS(data, duplicate);
            break;
        case PIN:
            printer.printRTAP(data, duplicate);
            break;
        case NON_APPROVAL:
            printer.printRTAN(data, duplicate);
            break;
        case DECLINE:
            printer.printRTD(data, duplicate);
            break;
        }
    }

    /**
     * Prints the slips the mode asks for: none, the original and a copy, the original and a copy
     * if the cashier wants one, or the original alone (self-checkout). The printer options are
     * the caller's; this stand-in does not use them.
     */
    public static void print(PRINT_MODE mode, PRINT_TYPE type, ICardPaymentPrinter printer, Object printerOptions,
            IEFTPrintableData data, ICardPaymentVisualEditorListener listener) throws ECardPaymentPrinterException {
        if (mode == PRINT_MODE.NONE)
            return;
        print(type, printer, data, false);
        if (mode == PRINT_MODE.ORIGINAL_AND_COPY
                || mode == PRINT_MODE.ORIGINAL_AND_ASK_FOR_COPY && listener.getYesNo("Wydrukować kopię potwierdzenia?"))
            print(type, printer, data, true);
    }
}
