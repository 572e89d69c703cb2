package unnamed;

import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * A VAT invoice document with its rows and payment: issued on its own or for a receipt (then its
 * receipt editor holds the receipt), paid in one payment form within its payment days.
 */
public class InvoiceDocument extends DocumentView implements VatInvoice {

    private ReceiptEditor receiptEditor;
    private int paymentDays;
    private PaymentForm paymentForm;
    private ItemKey transactionKey;
    private Amount paid = Amounts.ZERO;
    private Amount change = Amounts.ZERO;
    private boolean reprint;
    private boolean settled;
    private final TransportOrder recipientOrder;
    private final TransportOrder payerOrder = new TransportOrder();
    private ChangeListener changeListener;
    private ContractorAddress recipientSnapshot;
    private ContractorAddress payerSnapshot;

    /** An invoice for a receipt has the receipt's customer for its recipient. */
    public InvoiceDocument(int typeCode, DocumentKind kind, ReceiptEditor receiptEditor) {
        super(typeCode, kind);
        this.receiptEditor = receiptEditor;
        this.recipientOrder = receiptEditor == null ? new TransportOrder() : receiptEditor.getTransportOrder();
        payerOrder.search = recipientOrder.search;
    }

    /** The editor of the receipt that the invoice is issued for, null for an invoice of its own. */
    public ReceiptEditor getReceiptEditor() {
        return receiptEditor;
    }

    /** True for an invoice issued on its own, not for a receipt. */
    public boolean isStandalone() {
        return receiptEditor == null;
    }

    public CalendarDate getIssueDate() {
        return getDate();
    }

    public int getPaymentDays() {
        return paymentDays;
    }

    public void setPaymentDays(int paymentDays) {
        this.paymentDays = paymentDays;
    }

    public PaymentForm getPaymentForm() {
        return paymentForm;
    }

    /** The payment of the invoice: its form, the payment transaction, the amount paid and the change. */
    public void setPayment(PaymentForm form, ItemKey transactionKey, Amount paid, Amount change) {
        this.paymentForm = form;
        this.transactionKey = transactionKey;
        this.paid = paid;
        this.change = change;
    }

    /** True when the invoice is paid in a payment transaction already made (the receipt's). */
    public boolean isPaid() {
        return transactionKey != null;
    }

    public Amount getPaidAmount() {
        return paid;
    }

    /** The change given back of the amount paid. */
    public Amount getChange() {
        return change;
    }

    /** What remains to be paid: the value less the amount paid. */
    public Amount getAmountDue() {
        return getTotal().subtract(paid);
    }

    /** Marks the invoice settled (paid in full). */
    public void setSettled(boolean settled) {
        this.settled = settled;
    }

    /** The value of the invoice: the sum of its rows. */
    public Amount getTotal() {
        return getItems().getTotal();
    }

    /** Marks the invoice to be printed again (a copy) when it is saved. */
    public void setReprint(boolean reprint) {
        this.reprint = reprint;
    }

    /** The customer who receives the goods. */
    public TransportOrder getRecipientOrder() {
        return recipientOrder;
    }

    /** The customer who pays. */
    public TransportOrder getPayerOrder() {
        return payerOrder;
    }

    /** The customer who receives the goods, and the one who pays. */
    public ContractorAddress getRecipientAddress() {
        return recipientOrder.getContractor();
    }

    public ContractorAddress getRecipientData() {
        return getRecipientAddress();
    }

    public ContractorAddress getPayerAddress() {
        return payerOrder.getContractor();
    }

    public ContractorAddress getCustomer() {
        return getRecipientAddress();
    }

    public ContractorAddress getRecipient() {
        return getRecipientAddress();
    }

    public ContractorAddress getPayer() {
        return getPayerAddress();
    }

    public ContractorAddress getPayerData() {
        return getPayer();
    }

    /** The contractor that the invoice is saved for: its recipient once one is chosen. */
    @Override
    public Contractor getSupplier() {
        ContractorAddress recipient = getRecipientAddress();
        if (recipient.isEmpty()) {
            return super.getSupplier();
        }
        return new Contractor(recipient.getKey().getId(), "", recipient.getName(), recipient.getTaxId(), "");
    }

    /** The payer, or null while none is chosen. */
    public ContractorAddress getPayerContractor() {
        return getPayerAddress().isEmpty() ? null : getPayerAddress();
    }

    /** The amount paid in cash, which a cash payment document confirms; null for another form or nothing paid. */

    public Amount getCashPayment() {
        return paymentForm != null && paymentForm.getKind() == PaymentKind.CASH && paid.isPositive() ? paid : null;
    }

    public Amount getPaymentDocument() {
        return getCashPayment();
    }

    /**
     * Prints the invoice on the template: its number marked as the original or a duplicate, and
     * paid when it is, with its rows (code, name, quantity, price, value) and its total; the
     * callback, when given, hears the end.
     */
    public void print(boolean original, boolean duplicate, PrintOptions options, Template template, CompletionCallback callback,
            PrintMode mode, boolean paid) throws FiscalException {
        Object[][] rows = new Object[getItems().count()][];
        for (int i = 0; i < rows.length; i++) {
            DocumentRow row = getItems().getRow(i);
            rows[i] = new Object[] {row.getCode(), row.getDescription().getText(), row.getQuantity().format(3), row.getPrice().format(2),
                row.getValue().format(2)};
        }
        String header = "Faktura VAT " + getNumber() + (duplicate && !original ? " DUPLIKAT" : " ORYGINAŁ") + (paid ? " ZAPŁACONO" : "");
        try {
            new javax.swing.JTable(rows, new Object[] {"", "", "", "", ""}).print(javax.swing.JTable.PrintMode.FIT_WIDTH,
                    new java.text.MessageFormat(header), new java.text.MessageFormat(template.getName() + " " + getTotal().format(2)));
        } catch (java.awt.print.PrinterException | java.awt.HeadlessException e) {
            throw new FiscalException(e.getLocalizedMessage(), e);
        } finally {
            if (callback != null) {
                callback.onDone();
            }
        }
    }

    /**
     * Prints the invoice on the document printer as print does, paid when it is; the tax numbers
     * are printed as the customers have them.
     */
    public void print(boolean original, boolean duplicate, PrintOptions options, Template template, CompletionCallback callback,
            DocumentPrinter printer, boolean ignoreNip) throws PrintException, FiscalException {
        print(original, duplicate, options, template, callback, printer.getMode(), isPaid());
    }

    /**
     * Saves the invoice with its rows to the program's database; the receipt that it is issued for
     * is then closed: it was sold as the invoice. Without the licence the demo holds no more
     * documents than its limit (DemoLimitException).
     */
    public void save() throws DocumentException {
        int limit = AppContext.getDemoDocumentLimit();
        if (limit > 0 && AppContext.getDataProvider().getSavedDocumentCount() >= limit) {
            throw new DemoLimitException("Przekroczony limit ilości zapisanych dokumentów dla wersji DEMO.");
        }
        DocumentLoader.save(AppContext.getConnection(), this);
        if (receiptEditor != null) {
            receiptEditor.close();
        }
        recipientSnapshot = getRecipientAddress().copy();
        payerSnapshot = getPayerAddress().copy();
    }

    private final InvoiceAddress address = new InvoiceAddress();
    private String sellerName = "";
    private String sellerAddress = "";

    /** The recipient and the payer as the invoice was saved with them, null before it is saved. */
    public ContractorAddress getRecipientSnapshot() {
        return recipientSnapshot;
    }

    public ContractorAddress getPayerSnapshot() {
        return payerSnapshot;
    }

    /** The delivery address, and the same in one line. */
    public InvoiceAddress getAddress() {
        return address;
    }

    public String getDeliveryAddress() {
        return address.toString();
    }

    /** The seller printed on the invoice: the shop. */
    public void setSellerData(String name, String address) {
        this.sellerName = name;
        this.sellerAddress = address;
    }

    /** Hears each change of the invoice's customers; null for none. */
    public void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    private void changed() {
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /** The customer becomes the invoice's payer. */
    public void assignCustomer(ClientInfo customer) throws DataException2 {
        getPayerAddress().setContractor(((ContractorAddress) customer).getKey(), null, false);
        changed();
    }

    /** Reads the recipient and the payer again from the database; a failure goes to the event log. */
    public void refresh(boolean all) {
        try {
            recipientOrder.refresh(all);
            payerOrder.refresh(all);
        } catch (DataException2 e) {
            AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getLocalizedMessage());
        }
        changed();
    }

    /** A settled invoice keeps its customers, and a paid one its payment form and type. */
    public boolean canChangeRecipient() {
        return !settled;
    }

    public boolean canChangePayer() {
        return !settled;
    }

    public boolean canChangePaymentForm() {
        return !isPaid();
    }

    public boolean isInvoiceTypeLocked() {
        return isPaid();
    }

    /** The ids of the payment forms that may pay an invoice ([Invoice] PaymentFormIds); empty for all. */
    public java.util.Set<Integer> getAllowedPaymentFormIds() {
        java.util.Set<Integer> ids = new java.util.HashSet<Integer>();
        for (String id : AppContext.getConfiguration().readParamAsStringWithDefault("Invoice", "PaymentFormIds", "").split(",")) {
            if (id.trim().length() > 0) {
                ids.add(Integer.valueOf(id.trim()));
            }
        }
        return ids;
    }

    /** An invoice of its own that is not saved: its customers and payment are forgotten. */
    public void cancel() {
        recipientOrder.clear();
        payerOrder.clear();
        setPayment(null, null, Amounts.ZERO, Amounts.ZERO);
    }

    /** The invoice for a receipt is left: its payment is forgotten, the receipt keeps its customer. */
    public void finishEditing() {
        payerOrder.clear();
        setPayment(null, null, Amounts.ZERO, Amounts.ZERO);
    }
}
