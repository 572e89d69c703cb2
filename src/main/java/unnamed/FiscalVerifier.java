package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The receipt's lines as the fiscal printer holds them. A printer that prints the lines as they are
 * accepted (online) fiscalizes each one, which then keeps its quantity; otherwise the receipt is
 * printed whole at its close and no line is fiscalized before.
 */
public class FiscalVerifier {

    private final boolean online;
    private final Set<Integer> printed = new HashSet<>();

    public FiscalVerifier(boolean online) {
        this.online = online;
    }

    /** True when the line of the record is on the printer already; a line not stored yet is not. */
    public boolean isPrinted(ItemRecord record) {
        return record != null && printed.contains(record.getCount());
    }

    /** The printer takes a printed line's discount changes (only a receipt printed at its close). */
    public boolean allowsPrintedChange() {
        return !online;
    }

    /** Sends the line and its parts to the printer when it prints online. */
    public void print(DocumentHeaderSource document, ReceiptItem item, ReceiptItem[] parts) throws FiscalException {
        if (online) {
            printed.add(item.getRecord().getCount());
            for (ReceiptItem part : parts) {
                printed.add(part.getRecord().getCount());
            }
        }
    }

    /** The voided items leave the printer's lines. */
    public void updateItems(DocumentHeaderSource document, ReceiptItem[] items) throws FiscalException {
        for (ReceiptItem item : items) {
            printed.remove(item.getRecord().getCount());
        }
    }

    /** A line of the product's name and code can be printed. */
    public boolean isPrintable(String name, String code, boolean fiscal) {
        return !fiscal || name.trim().length() > 0;
    }

    /** A line may still be changed: it is not on the printer. */
    public boolean isItemAllowed(ItemRecord record) {
        return !isPrinted(record);
    }

    private String label = "";

    /** The printer's name of the receipt, given when the printer opens it. */
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The fiscal printer that the configuration names ([FiscalPrinter] PrimaryPrinter). */
    static String getPrinterCode() {
        return pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration().readParamAsStringWithDefault("FiscalPrinter", "PrimaryPrinter", "SpoofFiscalPrinter");
    }

    /** The spoof printer prints nothing: the receipt's fiscal print is skipped. */
    static boolean isSpoofPrinter() {
        return "SpoofFiscalPrinter".equals(getPrinterCode());
    }

    /**
     * Prints the receipt whole on the program's fiscal printer: its lines, the discount that takes
     * them to the receipt's total, and its payments by form (foreign currencies on their own lines);
     * the document then holds its print state. A failure tells the step: the printer's opening, a
     * line, or the receipt's end.
     */
    public void print(ReceiptData2 document, PrintSession session) throws FiscalException {
        ReceiptEditor receipt = document.editor;
        FiscalPrinter fiscalPrinter;
        Amount linesTotal = Amounts.ZERO;
        try {
            fiscalPrinter = FiscalPrinterFactory.of(pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration(),
                    pl.com.galnolix.pcpos7.application.main.AppContext.getLogger());
            fiscalPrinter.beginFiscalReceipt();
        } catch (FiscalException e) {
            throw new FiscalException(ReceiptErrorCode.RECEIPT_START, e.getMessage(), e);
        }
        try {
            for (int i = 0; i < receipt.receiptDocument.size(); i++) {
                ReceiptItem item = receipt.receiptDocument.getItem(i);
                if (!item.isStornoItem()) {
                    ItemLine line = new ItemLine(item.getProductInfo().getName(), item.getUnitPrice(), item.getQuantity());
                    fiscalPrinter.printRecItem(line);
                    linesTotal = linesTotal.add(line.getTotal());
                }
            }
        } catch (FiscalException | CheckedFault e) {
            throw new FiscalException(ReceiptErrorCode.RECEIPT_ITEM, e.getMessage(), e);
        }
        Amount total = receipt.getTotal();
        Amount[] byKind = new Amount[PaymentKind.values().length];
        java.util.Arrays.fill(byKind, Amounts.ZERO);
        java.util.List<PrinterPaymentLine> lines = new java.util.ArrayList<PrinterPaymentLine>();
        lines.add(null);
        PaymentLists payments = receipt.paymentReceipt;
        for (int i = 0; payments != null && i < payments.size(); i++) {
            PaymentList list = payments.get(i);
            Amount paid = Amounts.ZERO;
            for (int j = 0; j < list.size(); j++) {
                Sale sale = list.get(j);
                byKind[sale.getMethod().getKind().ordinal()] = byKind[sale.getMethod().getKind().ordinal()].add(sale.getValue());
                paid = paid.add(sale.getAmount());
            }
            if (!list.isBaseCurrency() && !paid.isZero()) {
                lines.add(new PrinterPaymentLine(list.getCode(), paid, list.getRate(), paid.multiply(list.getRate(), 2)));
            }
        }
        lines.set(0, new PrinterPaymentLine("PLN", total, byKind[PaymentKind.CASH.ordinal()], byKind[PaymentKind.CHECK.ordinal()],
                byKind[PaymentKind.COUPON.ordinal()], byKind[PaymentKind.MONEY_TRANSFER.ordinal()],
                byKind[PaymentKind.CARD.ordinal()].add(byKind[PaymentKind.OTHER.ordinal()]), byKind[PaymentKind.CREDIT.ordinal()], Amounts.ZERO));
        Amount discount = linesTotal.subtract(total);
        ReceiptPart part = new PaymentPartRecord(PaymentPartRecord.typeToCode(discount.isZero() ? ValueKind.NONE : ValueKind.VALUE),
                discount.toBigDecimal());
        try {
            fiscalPrinter.printFiscalReceipt(new ReceiptRequest(total, document.getName(), true), total, part,
                    lines.toArray(new PrinterPaymentLine[lines.size()]), nipField(receipt.getTransportOrder().getNip()));
        } catch (FiscalException e) {
            throw new FiscalException(ReceiptErrorCode.RECEIPT_END, e.getMessage(), e);
        }
        final String printer = getPrinterCode();
        final CalendarDate printDate = CalendarDates.now();
        // an FPT printer counts the receipts closed today: the last is this one; the thermal driver tells none
        final int receiptNumber;
        try {
            receiptNumber = fiscalPrinter instanceof FptPrinterBase ? ((FptPrinterBase) fiscalPrinter).readCounter("day_n.rcpt_clos") : 0;
        } catch (FiscalException e) {
            throw new FiscalException(ReceiptErrorCode.RECEIPT_END, e.getMessage(), e);
        }
        document.setPrintState(new PrintState() {
            /** The receipt is printed on the primary printer ([FiscalPrinter] PrimaryPrinter). */
            public int getDeviceNumber() {
                return 1;
            }

            public int getReceiptNumber() {
                return receiptNumber;
            }

            public boolean isFiscal() {
                return true;
            }

            public boolean isPrinted() {
                return true;
            }

            public CalendarDate getPrintDate() {
                return printDate;
            }

            public String getDeviceId() {
                return printer;
            }
        });
    }

    /** The buyer's NIP printed with a receipt that has one. */
    private static ReceiptField[] nipField(String nip) {
        return nip.isEmpty() ? new ReceiptField[0] : new ReceiptField[] {new ReceiptField(ReceiptFieldType.NIP_NUMBER, nip)};
    }

    /** Prints the sale window's receipt on the program's fiscal printer; the spoof printer prints nothing. */
    public void print(ProductListModel receipt) throws FiscalException {
        if (!isSpoofPrinter()) {
            print(receipt.receipt.document, null);
        }
    }

    /**
     * Reports the printout of the sale window's receipt as ReceiptActivationTask's registerSale does:
     * whether it closes a sale, the amounts and the lines printed go to the loyalty service.
     */
    public void print(ProductListModel receipt, boolean closed, Amount total, Amount discount, Amount balance,
            PrintItem[] items, PresentType type) {
        AppContext.getReports().registerSale(receipt, closed, total, discount, balance, items, type);
    }

    /** Forgets the lines that went on the printer, for the next receipt. */
    public void reset() {
        printed.clear();
    }
}
