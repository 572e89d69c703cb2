package unnamed;

/**
 * The summary of a cashier's receipts that a fiscal printer prints: the amounts by payment form,
 * the change, the counts of receipts and refunds, when the period opened and closed, and the
 * payment lines.
 */
public interface ReceiptData {

    String getTitle();

    Amount getSales();

    Amount getCard();

    Amount getCheck();

    Amount getVoucher();

    Amount getTransfer();

    Amount getCredit();

    Amount getTickets();

    Amount getChange();

    int getReceiptNumber();

    int getReceiptCount();

    default int n() {
        return getReceiptCount();
    }

    int getRefundCount();

    CalendarDate getOpenedAt();

    default CalendarDate c() {
        return getOpenedAt();
    }

    CalendarDate getClosedAt();

    default CalendarDate d() {
        return getClosedAt();
    }

    PrinterPaymentLine[] getLines();

    /** The cashier and the register. */
    String a();

    String b();

    /** Items sold a receipt. */
    Amount F();

    PaymentSummaryView[] g();

    /** Paid in, and by payment form. */
    Amount h();

    PaymentEntry[] H();

    /** Cash from bills. */
    Amount i();

    /** Paid out, and by payment form. */
    Amount j();

    PaymentEntry[] I();

    /** Cash from retail sales, and change given. */
    Amount l();

    Amount m();

    /** Receipts cancelled, items cancelled. */
    int o();

    int p();

    /** Packagings sold and returned. */
    Amount q();

    Amount r();

    /** Top-ups: value and count. */
    Amount s();

    int t();

    /** Bills: value and count. */
    Amount y();

    int z();

    /** Retail sales; discounts in all, by amount and by percent; refunds. */
    Amount A();

    Amount B();

    Amount C();

    Amount D();

    Amount E();

    /** Receipts with discounts. */
    Integer G();

    /** VAT invoices: count, value, paid by transfer, card, debit card, credit card, cash. */
    int L();

    Amount M();

    Amount N();

    Amount O();

    Amount P();

    Amount Q();

    Amount R();

    /** WZ documents: count, value, by warehouse. */
    Integer S();

    Amount T();

    WzEntry[] Y();

    /** WZ of receipts: count and value; RW: count and value. */
    Integer Z();

    Amount aa();

    Integer ab();

    Amount ac();

    /** Whether empty values print. */
    boolean ad();
}
