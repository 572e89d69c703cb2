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

    int getRefundCount();

    CalendarDate getOpenedAt();

    CalendarDate getClosedAt();

    PrinterPaymentLine[] getLines();
}
