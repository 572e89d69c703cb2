package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.cardpayment.ICardPaymentPrinter;

/**
 * The printer of the card slips of a self-checkout lane: the slips of the transactions are
 * collected, and the cashier prints them all at once on a printer of the program; a terminal's
 * day report is printed at once.
 */
public class CardReceiptCollector implements ICardPaymentPrinter {

    /** A collected slip: its data, which slip it is and whether it is a copy. */
    private static final class Slip {
        final IEFTPrintableData data;
        final PRINT_TYPE type;
        final boolean duplicate;
        /** 'C' for a cancellation slip, 'E' for an error slip, else 0. */
        final char other;

        Slip(IEFTPrintableData data, PRINT_TYPE type, boolean duplicate) {
            this(data, type, duplicate, (char) 0);
        }

        Slip(IEFTPrintableData data, PRINT_TYPE type, boolean duplicate, char other) {
            this.data = data;
            this.type = type;
            this.duplicate = duplicate;
            this.other = other;
        }
    }

    private final List<Slip> slips = new ArrayList<Slip>();

    /** The printer that the slips go to when no other is given: the program's fiscal printer. */
    private ICardPaymentPrinter defaultPrinter() throws ECardPaymentPrinterException {
        FiscalPrinter printer = FiscalPrinterFactory.of(pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration(),
                pl.com.galnolix.pcpos7.application.main.AppContext.getLogger());
        if (!(printer instanceof ICardPaymentPrinter))
            throw new ECardPaymentPrinterException("Drukarka nie drukuje potwierdzeń kart", null);
        return (ICardPaymentPrinter) printer;
    }

    /**
     * Prints the collected slips in the order they came, on the printer given or else on the
     * program's fiscal printer; clear drops them once printed.
     */
    public synchronized void printAllCollectedReceipts(boolean clear, ICardPaymentPrinter printer) throws ECardPaymentPrinterException {
        if (slips.isEmpty())
            return;
        ICardPaymentPrinter target = printer != null ? printer : defaultPrinter();
        for (Slip slip : slips) {
            if (slip.other == 'C') {
                target.printRTC(slip.data, slip.duplicate);
                continue;
            }
            if (slip.other == 'E') {
                target.printRTE(slip.data, slip.duplicate);
                continue;
            }
            switch (slip.type) {
            case SIGNATURE:
                target.printRTAS(slip.data, slip.duplicate);
                break;
            case PIN:
                target.printRTAP(slip.data, slip.duplicate);
                break;
            case NON_APPROVAL:
                target.printRTAN(slip.data, slip.duplicate);
                break;
            default:
                target.printRTD(slip.data, slip.duplicate);
                break;
            }
        }
        target.freePrinter(true, true, null);
        if (clear)
            slips.clear();
    }

    @Override
    public void freePrinter(boolean cut, boolean accepted, String text) {
    }

    @Override
    public void printCardPaymentDailyReport(IEFTDailyReportPrintableData report, REPORT_MODE mode) throws ECardPaymentPrinterException {
        defaultPrinter().printCardPaymentDailyReport(report, mode);
    }

    @Override
    public synchronized void printRTAS(IEFTPrintableData data, boolean duplicate) {
        slips.add(new Slip(data, PRINT_TYPE.SIGNATURE, duplicate));
    }

    @Override
    public synchronized void printRTAP(IEFTPrintableData data, boolean duplicate) {
        slips.add(new Slip(data, PRINT_TYPE.PIN, duplicate));
    }

    @Override
    public synchronized void printRTAN(IEFTPrintableData data, boolean duplicate) {
        slips.add(new Slip(data, PRINT_TYPE.NON_APPROVAL, duplicate));
    }

    @Override
    public synchronized void printRTD(IEFTPrintableData data, boolean duplicate) {
        slips.add(new Slip(data, PRINT_TYPE.DECLINE, duplicate));
    }

    @Override
    public synchronized void printRTC(IEFTPrintableData data, boolean duplicate) {
        slips.add(new Slip(data, PRINT_TYPE.DECLINE, duplicate, 'C'));
    }

    @Override
    public synchronized void printRTE(IEFTPrintableData data, boolean duplicate) {
        slips.add(new Slip(data, PRINT_TYPE.DECLINE, duplicate, 'E'));
    }
}
