package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.serialport.ISerialPort;

/**
 * The FPT fiscal printers' protocol: each command goes out as a {@link PrinterPacket} (a command
 * and its fields) on the printer's port, and the printer answers each with a packet of the same
 * number, whose command is 0 when it succeeded. Forms are filled field by field (command F) and
 * closed with N; counters are read with command C. The items of the receipt in progress are kept
 * here until it is printed.
 */
public abstract class FptPrinterBase extends SerialPrinter {

    /** Whether the buyer's BDO number is printed ([PrimaryFiscalPrinterParams] PrintBDO). */
    protected final boolean bdoEnabled;

    protected final List<ItemLine> sales = new ArrayList<>();

    protected final List<ItemLine> returns = new ArrayList<>();

    protected Amount total = Amounts.ZERO;

    protected Amount discount = Amounts.ZERO;

    protected boolean suppressItems = false;

    /** The header of the receipt being printed; cleared once the receipt is closed. */
    protected ReceiptHeader currentHeader;

    protected FptPrinterBase(PrinterOutput output, PrinterOutput log, AppLogger appLogger, ISerialPort serial) {
        super(output, log, appLogger, serial);
        this.bdoEnabled = output.getBoolean("PrintBDO", false);
    }

    @Override
    public void beginFiscalReceipt() throws FiscalException {
        sales.clear();
        returns.clear();
        total = Amounts.ZERO;
        discount = Amounts.ZERO;
    }

    @Override
    public void printRecItem(ItemLine item) throws FiscalException {
        (item.getQuantity().isNegative() ? returns : sales).add(item);
        total = total.add(item.getTotal());
    }

    /** Opens the receipt with its header's name; a null header opens it without one. */
    protected void printReceiptHeader(ReceiptHeader header) throws FiscalException {
        currentHeader = header;
        printCommand('P', header == null ? "" : encodeText(header.getName()));
    }

    /** Sets a field of a form. */
    protected void printField(int form, int field, String text) throws FiscalException {
        send(new ProtocolMessage("F", new ProtocolField("f", Integer.toString(form)),
                new ProtocolField("n", Integer.toString(field)), new ProtocolField("t", text)));
    }

    /** Sends a command, the first line, with the other lines as its fields. */
    protected void printLines(String... lines) throws FiscalException {
        ProtocolField[] fields = new ProtocolField[lines.length - 1];
        for (int i = 1; i < lines.length; i++)
            fields[i - 1] = new ProtocolField(lines[i]);
        send(new ProtocolMessage(lines[0], fields));
    }

    /** Sends a one-letter command with its text, if any. */
    protected void printCommand(char command, String text) throws FiscalException {
        if (text.isEmpty())
            printLines(String.valueOf(command));
        else
            printLines(String.valueOf(command), text);
    }

    protected void printAmountCommand(char command, Amount amount) throws FiscalException {
        printCommand(command, amount.format("0.00"));
    }

    /** The value of one of the printer's counters, e.g. day_n.rcpt_clos, the receipts closed today. */
    protected int readCounter(String name) throws FiscalException {
        PrinterPacket answer = send(new ProtocolMessage("C", new ProtocolField("n", name)));
        return CharsetCode.toInt(answer.getFieldValue("v"), 0);
    }

    /** The daily report: command Z. */
    @Override
    protected void sendDailyReport() throws FiscalException {
        printLines("Z");
    }

    @Override
    protected int receiptsClosedToday() throws FiscalException {
        return readCounter("day_n.rcpt_clos");
    }

    /** Writes a message of the printer's work to the event log. */
    protected void printMessage(String title, String text, int code) {
        appLogger.log(Level.INFO, title + " " + text + (code != 0 ? " (" + code + ")" : ""));
    }

    /** The card transaction's terminal, merchant, time, numbers and type (fields 2 to 7 of form 45). */
    protected void printTransactionData(IEFTPrintableData data) throws FiscalException {
        printField(45, 2, encodeText(data.getCardAcceptorTerminalIdentification()));
        printField(45, 3, encodeText(data.getCardAcceptorIdentificationCodeMID()));
        printField(45, 4, new CalendarDate(data.getDateTimeTransaction().getTimeInMillis()).format("yy-MM-dd HH:mm"));
        printField(45, 5, Integer.toString(data.getSTAN()));
        printField(45, 6, Integer.toString(data.getTransactionNumber()));
        printField(45, 7, encodeText(data.getTransactionType()));
    }

    /** The card's name and number and the authorisation (fields 100 to 102 of form 45). */
    protected void printCardDetails(IEFTPrintableData data) throws FiscalException {
        printField(45, 100, encodeText(data.getCardName()));
        printField(45, 101, encodeText(data.getPrimaryAccountNumber_Receipt()));
        printField(45, 102, encodeText(data.getApprovalCode()));
    }

    /** The DCC rate and the amount in the card's currency (fields 40 and 41 of form 45). */
    protected void printDccAmount(IEFTPrintableData data) throws FiscalException {
        printField(45, 40, data.getDCC_ConversionRate().format("0.0000"));
        printField(45, 41, data.getDCC_CurrencyAmount().format("0.00") + " " + encodeText(data.getDCC_CurrencyShortcut()));
    }

    /** The DCC mark-up and statement lines (fields 120 and 121 of form 45). */
    protected void printDccDetails(IEFTPrintableData data) throws FiscalException {
        printField(45, 120, encodeText(data.getDCC_ConversionMarkUpText()));
        printField(45, 121, encodeText(data.getDCC_Statement()));
    }

    /** The terminal's day report on form 45: its terminal and merchant, then the counts and amounts. */
    @Override
    public void printCardPaymentDailyReport(IEFTDailyReportPrintableData report, REPORT_MODE mode)
            throws ECardPaymentPrinterException {
        try {
            try {
                printField(45, 1, "");
                printField(45, 2, encodeText(report.getTID()));
                printField(45, 3, encodeText(report.getMID()));
                printField(45, 50, report.getSaleNumber() + " " + report.getSaleAmount().format("0.00"));
                printField(45, 51, report.getRefundNumber() + " " + report.getRefundAmount().format("0.00"));
                printField(45, 52, report.getTotalNumber() + " " + report.getTotalAmount().format("0.00"));
            } finally {
                printLines("N");
            }
        } catch (FiscalException ex) {
            throw new ECardPaymentPrinterException(ex.getMessage(), ex);
        }
    }

    /** Sends the message and returns the printer's answer, which must report no error. */
    private PrinterPacket send(ProtocolMessage message) throws FiscalException {
        PrinterPacket packet = new PrinterPacket(message);
        write(packet.toBytes(), packet);
        try {
            PrinterPacket answer = new PrinterPacket(packet.getId(), CharsetCode.toBytes(readAnswer()));
            traceAnswer(answer);
            answer.checkError();
            return answer;
        } catch (FiscalException e) {
            throw e;
        } catch (Exception e) {
            throw new FiscalException("Błąd komunikacji z drukarką: " + e.getMessage(), e);
        }
    }

    /** A frame runs from STX (a new one starts it anew) to ETX; its sum is checked. */
    @Override
    protected String answerEnd(StringBuilder frame) throws FiscalException {
        char b = frame.charAt(frame.length() - 1);
        if (b == 0x02)
            frame.delete(0, frame.length() - 1);
        if (b == 0x03 && frame.charAt(0) == 0x02 && frame.length() >= 6) {
            byte[] bytes = CharsetCode.toBytes(frame.toString());
            String sum = frame.substring(frame.length() - 5, frame.length() - 1);
            int expected = PacketCodec.checksum(CharsetCode.slice(bytes, 1, bytes.length - 6));
            if (!String.format("%04X", expected).equals(sum))
                throw new FiscalException("Błędna suma kontrolna odpowiedzi drukarki");
            return frame.toString();
        }
        return null;
    }
}
