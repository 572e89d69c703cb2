package unnamed;

/**
 * The VAT invoice that the invoice form issues to receipts: the receipts it takes, its date and
 * the shop's bank account it names.
 */
public class ReceiptInvoice {

    private final InvoiceReceiptList receipts = new InvoiceReceiptList();
    private CalendarDate date = CalendarDates.now();
    private Integer accountId;
    private String accountNumber = "";

    public InvoiceReceiptList getReceiptList() {
        return receipts;
    }

    /**
     * Puts the receipt on the invoice, once: a receipt already on it is not added again. Fails
     * when a line of the receipt cannot be read. Each receipt carries its own customer and
     * rounding, which this program does not keep, so none is refused for them.
     */
    public ReceiptCheckResult addReceipt(DocumentHeaderSource receipt) throws PosException {
        for (int i = 0; i < receipt.getItemCount(); i++) {
            try {
                receipt.getItem(i);
            } catch (CheckedFault e) {
                throw new PosException(ErrorCode.ITEM_NOT_FOUND, e);
            }
        }
        if (!receipts.contains(receipt)) {
            receipts.add(receipt);
        }
        return ReceiptCheckResult.Ok;
    }

    public CalendarDate getDate() {
        return date;
    }

    public void setDate(CalendarDate date) {
        this.date = date;
    }

    /** The shop's account that the invoice names: its key and number. */
    public void setAccount(Integer id, String number) {
        this.accountId = id;
        this.accountNumber = number == null ? "" : number;
    }

    public Integer getAccountId() {
        return accountId;
    }

    /** The account as the form shows it; empty while none is chosen. */
    public String getAccountDescription() {
        return accountNumber.isEmpty() ? "" : "Konto: " + accountNumber;
    }
}
