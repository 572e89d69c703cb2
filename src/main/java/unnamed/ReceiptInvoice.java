package unnamed;

/**
 * The VAT invoice that the invoice form issues to receipts: the receipts it takes, its date and
 * the shop's bank account it names.
 */
public class ReceiptInvoice implements ClientQuery {

    private final InvoiceReceiptList receipts = new InvoiceReceiptList();
    private CalendarDate date = CalendarDates.now();
    private Integer accountId;
    private String accountNumber = "";
    private ClientLookupSource clientLookup;
    private OfficeRecord client;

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

    /** An invoice to receipts. */
    public DocumentKind getDocumentKind() {
        return DocumentKind.FakturaVat;
    }

    /**
     * The picker that the invoice's customer is chosen with: the customers of table Contractor are
     * read (under the picker's progress window) and the one chosen becomes the invoice's; none
     * chosen leaves the invoice without a customer.
     */
    public void setClientLookup(ClientLookupSource lookup) {
        this.clientLookup = lookup;
        java.util.List<OfficeRecord> clients = new java.util.ArrayList<OfficeRecord>();
        CompletionCallback progress = clientLookup.createProgress();
        try {
            ContractorStore store = new ContractorStore();
            ResultCursor rows = store.open(null);
            while (rows.moveNext()) {
                clients.add(store.toRecord(rows.getCurrent()));
            }
        } catch (DataException2 e) {
            pl.com.galnolix.pcpos7.application.main.AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
        } finally {
            progress.onDone();
        }
        client = clientLookup.chooseClient(this, clients.toArray(new OfficeRecord[clients.size()]),
                NonFoodMessages.getInstance().getString("TVEInvoice.Odbiorca"), false).getClient();
    }

    /** The invoice's customer's name; empty while it has none. */
    public String getClientName() {
        return client == null ? "" : client.getName();
    }

    /** The invoice's customer's tax number (NIP); empty while it has none. */
    public String getClientNip() {
        return client == null ? "" : client.getTaxNumber();
    }

    /** The account as the form shows it; empty while none is chosen. */
    public String getAccountDescription() {
        return accountNumber.isEmpty() ? "" : "Konto: " + accountNumber;
    }
}
