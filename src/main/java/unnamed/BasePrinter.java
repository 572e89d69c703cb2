package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.galnolix.cardpayment.ECardPaymentPrinterException;
import pl.com.galnolix.serialport.ISerialPort;

/**
 * The THERMAL protocol of the fiscal printers: each command goes out on the printer's port as a
 * sequence ESC P, its numeric parameters separated by ';', the command's two characters, its text,
 * a check sum (two hex digits: 0xFF xor each byte from the parameters to the text) and ESC \.
 * After each command the printer's error is read (ESC P 0#n ESC \, answered ESC P 1#E, the error's
 * number, ESC \); any number but 0 fails the command. A receipt is $h (its number of lines), a $l
 * line per item and $e with the footer and the total; a non-fiscal printout is #w, a #l line each,
 * then #e. Subclasses lay out the non-fiscal printouts.
 */
public abstract class BasePrinter extends SerialPrinter implements Labels {

    private static final char ESC = 0x1b;

    /** Whether item discounts get their own line ([PrimaryFiscalPrinterParams] PrintLineDiscount). */
    protected boolean printLineDiscount;

    /** Whether invoices end with the issuer and the signatures ([PrimaryFiscalPrinterParams] VatInvoiceSignature). */
    protected boolean printInvoiceSignature;

    /** Whether item surcharges get their own line ([PrimaryFiscalPrinterParams] DrukujNarzut). */
    protected boolean printSurcharge;

    /** Whether an order number prints only its last two digits; no setting names it. */
    protected boolean shortOrderNumber;

    /** Whether the card terminal's day report lists its transactions ([PrimaryFiscalPrinterParams] PrintTransactionsOnSPReport). */
    protected boolean printCardTransactions;

    /** The cashier report's kind ([PrimaryFiscalPrinterParams] CashierShiftReportType): BASIC or EXTENDED. */
    protected String cashierReportType;

    protected final List<ItemLine> items = new ArrayList<>();

    protected BasePrinter(PrinterOutput output, PrinterOutput log, AppLogger appLogger, ISerialPort serial) {
        super(output, log, appLogger, serial);
        this.printLineDiscount = output.getBoolean("PrintLineDiscount", false);
        this.printSurcharge = output.getBoolean("DrukujNarzut", false);
        this.printInvoiceSignature = output.getBoolean("VatInvoiceSignature", true);
        this.printCardTransactions = output.getBoolean("PrintTransactionsOnSPReport", true);
        this.cashierReportType = output.getString("CashierShiftReportType", "BASIC");
    }

    /** Readies the printer: it must answer with no error. */
    public void initialize() throws FiscalException {
        checkError("");
    }

    /** The columns of a printout line. */
    public int getLineWidth() {
        return 40;
    }

    @Override
    public String formatLabelLine(String label, String value, int width) {
        String text = value == null ? "" : value;
        return CharsetCode.padRight(label, width - text.length(), width - text.length(), ' ') + text;
    }

    /** How the printer rounds an item's value. */
    protected Rounding getRounding() {
        return Rounding.HALF_UP;
    }

    /** The value of an item: quantity times price, with the item's discount or surcharge. */
    protected Amount computeItemValue(Amount quantity, Amount price, ReceiptPart part, Rounding rounding) {
        Amount value = price.multiply(quantity).round(rounding, 2);
        if (part.getType() == ValueKind.RATE)
            return value.add(value.multiply(part.getAmount()).divide(Amounts.parse("100"), 2, rounding));
        if (part.getType() == ValueKind.VALUE)
            return value.add(part.getAmount());
        return value;
    }

    /** Opens non-fiscal printout number lf in the given font. */
    protected void openNonFiscal(int lf, int line, int font) throws FiscalException {
        sendCommand(lf + ";" + line + ";" + font, "#w", "");
    }

    /** A line of non-fiscal printout lf. */
    protected void printNonFiscalLine(int lf, int line, String text, boolean bold, boolean inverse, int indent, boolean center,
            int height) throws FiscalException {
        sendCommand(lf + ";" + line + ";" + (bold ? 1 : 0) + ";" + (inverse ? 1 : 0) + ";" + indent + ";" + (center ? 1 : 0) + ";"
                + height, "#l", text + "\r");
    }

    protected void printNonFiscalLine(int lf, int line, String text) throws FiscalException {
        printNonFiscalLine(lf, line, text, false, false, 0, false, 0);
    }

    /** An empty line of non-fiscal printout lf. */
    protected void printEmptyLine(int lf) throws FiscalException {
        printNonFiscalLine(lf, 1, "");
    }

    /** Closes non-fiscal printout lf. */
    protected void closeNonFiscal(int lf) throws FiscalException {
        sendCommand(lf + ";0", "#e", "");
    }

    @Override
    public void beginFiscalReceipt() throws FiscalException {
        items.clear();
    }

    @Override
    public void printRecItem(ItemLine item) throws FiscalException {
        items.add(item);
    }

    /**
     * Prints the receipt: $h, a $l line an item under its name (the header's for an item with
     * none), and $e with the footer and the total (the payment when given, else the items' sum less
     * the receipt's discount). A header whose receipt is not required prints nothing.
     */
    @Override
    public void printFiscalReceipt(ReceiptHeader header, Amount payment, ReceiptPart part, PrinterPaymentLine[] lines,
            ReceiptField[] fields) throws FiscalException {
        if (header instanceof ReceiptRequest && !((ReceiptRequest) header).isRequired())
            return;
        String name = encodeText(header == null ? "" : header.getName());
        Amount total = Amounts.ZERO;
        sendCommand(Integer.toString(items.size()), "$h", "");
        for (int i = 0; i < items.size(); i++) {
            ItemLine item = items.get(i);
            String itemName = item.getName().isEmpty() ? name : encodeText(item.getName());
            sendCommand(Integer.toString(i + 1), "$l", itemName + "\r" + item.getQuantity().format("0.###") + "\r"
                    + item.getPrice().format("0.00") + "/" + item.getTotal().format("0.00") + "/");
            total = total.add(item.getTotal());
        }
        if (payment == null && part != null && part.getType() == ValueKind.VALUE)
            total = total.subtract(part.getAmount());
        sendCommand("1;0", "$e", encodeText(footerLines[0]) + "\r" + encodeText(footerLines[1]) + "\r" + encodeText(footerLines[2]) + "\r"
                + (payment == null ? total : payment).format("0.00") + "/");
        items.clear();
    }

    @Override
    public void printReceipt(ReceiptData receipt) throws FiscalException {
        printCashierReport(receipt);
    }

    /** The cashier report of the printer's plain kind: the shift's times and amounts by payment form. */
    public void printCashierReport(ReceiptData receipt) throws FiscalException {
        int lf = 200;
        openNonFiscal(lf, 1, 8);
        printNonFiscalLine(lf, 1, encodeText(receipt.getTitle()), true, false, 0, true, 0);
        printNonFiscalLine(lf, 1, formatLabelLine("Od:", receipt.getOpenedAt().format("yyyy-MM-dd HH:mm"), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Do:", receipt.getClosedAt().format("yyyy-MM-dd HH:mm"), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Paragony:", Integer.toString(receipt.getReceiptCount()), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Zwroty:", Integer.toString(receipt.getRefundCount()), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Sprzedaz:", receipt.getSales().format("0.00"), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Karty:", receipt.getCard().format("0.00"), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Czeki:", receipt.getCheck().format("0.00"), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Bony:", receipt.getVoucher().format("0.00"), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Przelewy:", receipt.getTransfer().format("0.00"), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Kredyt:", receipt.getCredit().format("0.00"), getLineWidth()));
        printNonFiscalLine(lf, 1, formatLabelLine("Reszta:", receipt.getChange().format("0.00"), getLineWidth()));
        closeNonFiscal(lf);
    }

    public abstract void printInvoice(Invoice invoice, PaymentSummaryView[] currencies, boolean presell) throws FiscalException;

    public abstract void printTransportOrder(TransportOrder order, String text, String waiterName, boolean takeaway,
            boolean shiftChange) throws TransportOrderException;

    public abstract void printBill(ReceiptBill bill) throws FiscalException;

    public abstract void printOrderNumber(int orderNumber, String operator, String table) throws OrderNumberException;

    public abstract void printCardIssue(CardIssue cardIssue) throws CardIssueException;

    public abstract void printLines(String[] lines, String footer) throws FiscalException;

    protected abstract void printCashierTransfer(boolean receipt, CashierTransfer transfer, String registerName, String clientName,
            String comment, CashTransfer[] transfers) throws FiscalException;

    public abstract void printKitchenOrder(KitchenTicket ticket) throws KitchenOrderException;

    /** The card slips of a sale, a refund and a cancellation, by the terminal's answer. */
    public abstract void printDccRTAS(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;

    public abstract void printDccRTAP(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;

    public abstract void printDccRTAN(IEFTPrintableData data, boolean duplicate) throws ECardPaymentPrinterException;

    protected abstract void printDccSlipHeader(int lf, IEFTPrintableData data, boolean cancelled) throws FiscalException;

    protected abstract void printDccSlipFooter(int lf, IEFTPrintableData data, boolean duplicate) throws FiscalException;

    /** The daily report: command #r. */
    @Override
    protected void sendDailyReport() throws FiscalException {
        sendCommand("0", "#r", "");
    }

    /** The printer keeps no counter that this protocol reads: the receipts the program saved today. */
    @Override
    protected int receiptsClosedToday() throws FiscalException {
        try (java.sql.Statement st = pl.com.galnolix.pcpos7.application.main.AppContext.getConnection().createStatement();
                java.sql.ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM Document WHERE Kind = 'RECEIPT' AND DocDate >= current_date")) {
            rs.next();
            return rs.getInt(1);
        } catch (java.sql.SQLException e) {
            throw new FiscalException(e.getMessage(), e);
        }
    }

    /** Sends a raw sequence and returns the printer's answer, ESC P to ESC \ left off. */
    protected String sendRaw(String sequence) throws FiscalException {
        write(CharsetCode.toBytes(sequence), sequence);
        String answer = readAnswer();
        traceAnswer(answer);
        return answer;
    }

    /** Sends a command with its check sum and fails when the printer then reports an error. */
    protected void sendCommand(String parameters, String command, String text) throws FiscalException {
        String body = parameters + command + text;
        String sequence = ESC + "P" + body + String.format("%02X", checksum(body)) + ESC + "\\";
        write(CharsetCode.toBytes(sequence), sequence);
        checkError(command);
    }

    /** Reads the printer's error, which fails the command unless it is 0. */
    private void checkError(String command) throws FiscalException {
        String status = sendRaw(ESC + "P0#n" + ESC + "\\");
        int error = status.startsWith("1#E") ? CharsetCode.toInt(status.substring(3), -1) : -1;
        if (error != 0)
            throw new FiscalException("Błąd drukarki nr " + error + " (" + command + ")");
    }

    /** 0xFF xor each byte of the text. */
    static int checksum(String body) {
        int sum = 0xFF;
        for (byte b : CharsetCode.toBytes(body))
            sum ^= b & 0xff;
        return sum;
    }

    /** An answer ends with ESC \; it is what follows its ESC P. */
    @Override
    protected String answerEnd(StringBuilder answer) {
        int end = answer.length();
        if (end >= 4 && answer.charAt(end - 2) == ESC && answer.charAt(end - 1) == '\\') {
            int start = answer.lastIndexOf(ESC + "P", end - 3);
            if (start >= 0)
                return answer.substring(start + 2, end - 2);
        }
        return null;
    }
}
