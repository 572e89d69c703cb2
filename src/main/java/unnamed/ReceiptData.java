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

    /** The cashier and the register. */
    String getCashier();

    String getRegisterNumber();

    /** Items sold a receipt. */
    Amount getItemsPerReceipt();

    PaymentSummaryView[] getCurrencySummaries();

    /** Paid in, and by payment form. */
    Amount getPaidIn();

    PaymentEntry[] getPaidInPayments();

    /** Cash from bills. */
    Amount getCashFromBills();

    /** Paid out, and by payment form. */
    Amount getPaidOut();

    PaymentEntry[] getPaidOutPayments();

    /** Cash from retail sales, and change given. */
    Amount getRetailCash();

    Amount getRetailChange();

    /** Receipts cancelled, items cancelled. */
    int getCancelledReceiptCount();

    int getCancelledItemCount();

    /** Packagings sold and returned. */
    Amount getPackagingsSold();

    Amount getPackagingsReturned();

    /** Top-ups: value and count. */
    Amount getTopUpValue();

    int getTopUpCount();

    /** Bills: value and count. */
    Amount getBillValue();

    int getBillCount();

    /** Retail sales; discounts in all, by amount and by percent; refunds. */
    Amount getRetailSales();

    Amount getTotalDiscounts();

    Amount getValueDiscounts();

    Amount getPercentDiscounts();

    Amount getRefunds();

    /** Receipts with discounts. */
    Integer getDiscountedReceiptCount();

    /** VAT invoices: count, value, paid by transfer, card, debit card, credit card, cash. */
    int getInvoiceCount();

    Amount getInvoiceValue();

    Amount getInvoiceTransferValue();

    Amount getInvoiceCardValue();

    Amount getInvoiceDebitCardValue();

    Amount getInvoiceCreditCardValue();

    Amount getInvoiceCashValue();

    /** WZ documents: count, value, by warehouse. */
    Integer getWzCount();

    Amount getWzValue();

    WzEntry[] getWzEntries();

    /** WZ of receipts: count and value; RW: count and value. */
    Integer getReceiptWzCount();

    Amount getReceiptWzValue();

    Integer getRwCount();

    Amount getRwValue();

    /** Whether empty values print. */
    boolean isShowEmpty();
}
