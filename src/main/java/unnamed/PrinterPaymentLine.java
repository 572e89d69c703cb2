package unnamed;

/**
 * A payment line of a fiscal receipt: the sale line, with the amount sold and how it was paid, or
 * a foreign-currency line, with the amount in the currency, its rate and its value in PLN.
 */
public class PrinterPaymentLine {

    private final String name;
    private final boolean sale;
    private final Amount saleAmount;
    private final Amount cash;
    private final Amount check;
    private final Amount voucher;
    private final Amount transfer;
    private final Amount other;
    private final Amount credit;
    private final Amount extra;
    private final Amount quantity;
    private final Amount unitPrice;
    private final Amount pln;

    /** The sale line: extra is what is paid beyond the receipt, e.g. a tip. */
    public PrinterPaymentLine(String name, Amount saleAmount, Amount cash, Amount check, Amount voucher,
            Amount transfer, Amount other, Amount credit, Amount extra) {
        this(name, true, saleAmount, cash, check, voucher, transfer, other, credit, extra, Amounts.ZERO,
                Amounts.ZERO, saleAmount);
    }

    /** A foreign-currency line. */
    public PrinterPaymentLine(String name, Amount quantity, Amount unitPrice, Amount pln) {
        this(name, false, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO, Amounts.ZERO,
                Amounts.ZERO, Amounts.ZERO, quantity, unitPrice, pln);
    }

    private PrinterPaymentLine(String name, boolean sale, Amount saleAmount, Amount cash, Amount check,
            Amount voucher, Amount transfer, Amount other, Amount credit, Amount extra, Amount quantity,
            Amount unitPrice, Amount pln) {
        this.name = name;
        this.sale = sale;
        this.saleAmount = saleAmount;
        this.cash = cash;
        this.check = check;
        this.voucher = voucher;
        this.transfer = transfer;
        this.other = other;
        this.credit = credit;
        this.extra = extra;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.pln = pln;
    }

    public String getName() {
        return name;
    }

    public boolean isSale() {
        return sale;
    }

    public Amount getSaleAmount() {
        return saleAmount;
    }

    public Amount getCash() {
        return cash;
    }

    public Amount getCheck() {
        return check;
    }

    public Amount getVoucher() {
        return voucher;
    }

    public Amount getTransfer() {
        return transfer;
    }

    public Amount getOther() {
        return other;
    }

    public Amount getCredit() {
        return credit;
    }

    public Amount getExtra() {
        return extra;
    }

    public Amount getQuantity() {
        return quantity;
    }

    public Amount getUnitPrice() {
        return unitPrice;
    }

    public Amount getPln() {
        return pln;
    }
}
