package unnamed;

/**
 * The document of a receipt: what it is issued as (receipt, WZ, RW...) and under which name,
 * whether it realizes a customer's order (then it is not modified), and whether its editing is
 * closed.
 */
public class ReceiptData2 {

    private final DocumentMode documentMode;
    private final String name;
    private boolean customerOrderRealization;
    private boolean editingLocked;
    private boolean closed;

    public ReceiptData2(DocumentMode documentMode, String name) {
        this.documentMode = documentMode;
        this.name = name == null ? "" : name;
    }

    /** The receipt that edits this document. */
    ReceiptEditor editor;

    /** The lines of the receipt. */
    public FiscalReceipt getReceipt() {
        return editor.getLines();
    }

    public DocumentMode getDocumentMode() {
        return documentMode;
    }

    /** What the receipt is issued as. */
    public PresentType getDocumentType() {
        return editor.getDocumentType();
    }

    String getName() {
        return name;
    }

    /** True when the receipt realizes a customer's order: such a document is not modified. */
    public boolean isCustomerOrderRealization() {
        return customerOrderRealization;
    }

    public boolean isFulfillingCustomerOrder() {
        return isCustomerOrderRealization();
    }

    public boolean realizesCustomerOrder() {
        return isCustomerOrderRealization();
    }

    void setCustomerOrderRealization(boolean realization) {
        this.customerOrderRealization = realization;
    }

    /** Editing ends when the receipt is closed or locked. */
    public boolean isEditingLocked() {
        return editingLocked || closed;
    }

    void setLocked(boolean locked) {
        this.editingLocked = locked;
    }

    public boolean isClosed() {
        return closed;
    }

    void close() {
        closed = true;
    }

    /** The receipt is followed by an invoice to it once saved. */
    private boolean receiptWithInvoice;

    public boolean isReceiptWithInvoice() {
        return receiptWithInvoice;
    }

    void setReceiptWithInvoice(boolean receiptWithInvoice) {
        this.receiptWithInvoice = receiptWithInvoice;
    }

    /**
     * Prints count shelf labels of the receipt's product of the id on the label printer, with its
     * code, name and price; force marks labels printed before.
     */
    void printLabels(int productId, Amount quantity, Amount value, int count, boolean force) throws PosException {
        for (int i = 0; i < getReceipt().size(); i++) {
            ProductInfo product = getReceipt().getItemData(i);
            if (product.getId() == productId) {
                LabelPrinter.getInstance().print(product.getCode(), product.getName(), product.getPrice(), count, force);
                return;
            }
        }
    }

    /** The document's key in the database, empty until it is saved. */
    private ItemKey id = KeyFactory.getInstance().newKey();
    /** The document's number, given when it is saved. */
    private String number = "";
    private PrintState printState;
    /** The loyalty points of the receipt; null until they are known. */
    private PrintOutcome pointsInfo;
    /** What the document is saved as: a receipt, or the external release that it is issued as. */
    private DocumentKind kind = DocumentKind.RECEIPT;

    DocumentKind getKind() {
        return kind;
    }

    void setKind(DocumentKind kind) {
        this.kind = kind;
    }

    /** The frozen bill that the receipt was brought back from; empty for none. */
    private ItemKey billKey = KeyFactory.getInstance().newKey();

    public ItemKey getId() {
        return id;
    }

    public ItemKey getDocumentId() {
        return getId();
    }

    public ItemKey getDocument() {
        return getId();
    }

    /** The system number drawn for the document (SystemNumberProvider), 0 before it takes one. */
    private int systemNumber;

    public int getSystemNumber() throws CheckedFault {
        if (systemNumber == 0) {
            throw new CheckedFault();
        }
        return systemNumber;
    }

    public void setSystemNumber(int number) {
        systemNumber = number;
    }

    /** The text chosen for the receipt (a remark printed with it). */
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** A line may still be changed: it is not on the fiscal printer. */
    public boolean isItemAllowed(ItemRecord record) {
        return editor.printer.isItemAllowed(record);
    }

    /** The fiscal printer's name of the receipt. */
    public String getLabel() {
        return editor.printer.getLabel();
    }

    public String getNumber() {
        return number;
    }

    /** Takes the key and the number that the database gave the document. */
    void setSaved(ItemKey id, String number) {
        this.id = id;
        this.number = number;
    }

    /** How the receipt went on the fiscal printer; null before it is printed. */
    public PrintState getPrintState() {
        return printState;
    }

    public void setPrintState(PrintState printState) {
        this.printState = printState;
    }

    public PrintOutcome getPointsInfo() {
        return pointsInfo;
    }

    public void setPointsInfo(PrintOutcome pointsInfo) {
        this.pointsInfo = pointsInfo;
    }

    /** The fiscal printer's number of the receipt; fails before the receipt is printed. */
    public int getReceiptNumber() throws CheckedFault {
        if (printState == null) {
            throw new CheckedFault();
        }
        return printState.getReceiptNumber();
    }

    /** What the fiscal printer printed the receipt under: the printer's id, empty before the print. */
    public String getFiscalData() {
        return printState == null ? "" : printState.getDeviceId();
    }

    public ItemKey getBillKey() {
        return billKey;
    }

    /** The customer's office on the receipt; none is chosen on the sale window. */
    public OfficeRecord getOfficeRecord() {
        return null;
    }

    /** The external request (order) that the receipt realizes; none on the sale window. */
    public ItemKey getExternalRequest() {
        return null;
    }

    /** The receipt switched to a WZ before its first line may only be saved as that WZ. */
    public boolean isWz() {
        return getDocumentType() == PresentType.WZOnline || getDocumentType() == PresentType.WZParOnline;
    }

    /** Gift issues and packaging acceptances may only be saved as receipts. */
    public boolean isReceipt() {
        PresentType type = getDocumentType();
        return type == PresentType.WydaniePrezentu || type == PresentType.WydaniePrezentuFiskalnego || type == PresentType.PrzyjecieOpakowan;
    }

    public boolean isBlocked() {
        return isEditingLocked();
    }

    /** True while the receipt has no lines. */
    public boolean isNew() {
        return !getReceipt().hasUnstornedItems();
    }

    public PresentType getType() {
        return getDocumentType();
    }

    ReceiptItems getItemList() {
        return editor.getItemList();
    }

    /** The receipt's state, kept before a save. */
    ReceiptState snapshot() {
        return editor.getState();
    }

    FiscalReceipt getLines() {
        return getReceipt();
    }

    TransportOrder getTransportOrder() {
        return editor.getTransportOrder();
    }

    PresentType getPresentType() {
        return getDocumentType();
    }

    /** The receipt is registered as a WZ on line. */
    boolean isOnlineWz() {
        return editor.isWzOnline();
    }

    void setOnlineWz(boolean online) {
        editor.setWzOnline(online);
    }

    public boolean isReceiptOnly() {
        return isReceipt();
    }

    /** A receipt whose editing is closed is not changed, nor printed again as a preliminary bill. */
    ValidationResult checkCanModify() {
        return new BasicValidationResult(false, isEditingLocked(),
                isEditingLocked() ? NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa") : "");
    }

    /**
     * Prints the preliminary bill on the fiscal printer: a printout under the receipt's name that
     * is not a fiscal receipt (the printer prints the header of a receipt cancelled after it).
     */
    void printPreliminary(ProgressCounter progress) throws FiscalException {
        try {
            progress.setMessage(getName());
            FiscalPrinterFactory.of(pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration(),
                    pl.com.galnolix.pcpos7.application.main.AppContext.getLogger())
                    .printFiscalReceipt(new ReceiptRequest(editor.getTotal(), getName(), false, true), null, null, new PrinterPaymentLine[0],
                            new ReceiptField[0]);
        } finally {
            progress.close();
        }
    }

    /** The rules of the loyalty systems applied to the receipt. */
    java.util.List<ReceiptAdjustment> getAppliedRules() {
        return editor.getAdjustments();
    }

    /** The document's header, as the transport order's printout reads it. */
    ReceiptData2 getHeader() {
        return this;
    }

    /** The receipt's loyalty figures, as the gift issue's save reads them. */
    ReceiptData2 getLoyaltyData() {
        return this;
    }

    /** The points that the receipt's lines redeem: the sum of their values in loyalty points. */
    Amount getRedeemValue() throws ReceiptSaveException {
        Amount value = Amounts.ZERO;
        try {
            for (int i = 0; i < getReceipt().size(); i++) {
                if (!getReceipt().isStorno(i)) {
                    value = value.add(getReceipt().getLoyaltyPointsValue(i));
                }
            }
        } catch (PosException ex) {
            throw new ReceiptSaveException(ex.getMessage(), ex);
        }
        return value;
    }

    /** A receipt with lines and open for editing may be saved. */
    boolean isSavable() {
        return getReceipt().hasUnstornedItems() && !isEditingLocked();
    }

    /** The receipt's items, whose products the loyalty summary reads by their index. */
    static class Items extends java.util.ArrayList<ReceiptItem> {
        ProductInfo getItem(int index) {
            return get(index).getProduct();
        }
    }

    /** The line at the index sells a gastronomic set, whose parts follow it; where the receipt has no such line there is no set. */
    boolean isGastroSet(int index) throws PosException {
        return index >= 0 && index < getReceipt().size() && getReceipt().getItemData(index).getProductType() == ProductType.GASTROSET;
    }

    /** The line at the index sells a set made of parts of its own other than a gastronomic one. */
    boolean isProductSet(int index) throws PosException {
        return index >= 0 && index < getReceipt().size() && !isGastroSet(index) && getReceipt().getItemData(index).isGastroSet();
    }

    /** The receipt's items that are not voided. */
    Items getItems() throws PosException {
        Items items = new Items();
        FiscalReceipt lines = getReceipt();
        for (int i = 0; i < lines.size(); i++) {
            if (!lines.isStorno(i)) {
                items.add(lines.editItem(i).getItem());
            }
        }
        return items;
    }

    /** The receipt's items that went to the kitchen with its last kitchen order. */
    private java.util.List<ReceiptItem> kitchenOrder = new java.util.ArrayList<>();

    /** True once the receipt's items went to the kitchen. */
    boolean hasKitchenOrders() {
        return !kitchenOrder.isEmpty();
    }

    java.util.List<ReceiptItem> getAddons() {
        return getKitchenOrder();
    }

    java.util.List<ReceiptItem> getKitchenOrder() {
        return kitchenOrder;
    }

    void setKitchenOrder(java.util.List<ReceiptItem> items) {
        kitchenOrder = items;
    }

    boolean isEditLocked() {
        return isEditingLocked();
    }

    /** The day the receipt was made. */
    private final CalendarDate date = CalendarDates.today();

    CalendarDate getDate() {
        return date;
    }

    /** The hotel guest whose room the receipt is charged to, empty for none. */
    private String guestId = "";

    void setGuestId(String guestId) {
        this.guestId = guestId;
    }

    /** The customer's card on the receipt and the customer it gives. */
    TransportOrder getCustomer() {
        return editor.getTransportOrder();
    }

    String getKitchenOrderNumber() {
        return getNumber();
    }

    CalendarDate getKitchenOrderCode() {
        return getDate();
    }

    /** The receipts of this program are kitchen orders of a PC-POS. */
    ApplicationType getApplicationType() {
        return ApplicationType.PcPos;
    }

    String getTransactionUuid() {
        return editor.getTransactionUuid();
    }

    /** A driver is assigned to the receipt's delivery. */
    boolean hasDeliveryDriver() {
        return editor.getDriver() != null;
    }

    /** The number of the customer's card on the receipt; empty without a card. */
    String getCustomerCard() {
        return editor.getCardNumber();
    }

    /** Gives the receipt's document up, once a kitchen order no longer holds it. */
    void release() {
        editor.documentState.release();
    }

    /*
     * The receipt as a sale without the sale window works it (the self-checkout's PosSaleSession).
     */
    private static final java.util.concurrent.atomic.AtomicInteger transactions = new java.util.concurrent.atomic.AtomicInteger();
    /** The receipt's transaction, counted over the receipts that the program made since its start. */
    private final int transactionNumber = transactions.incrementAndGet();
    private SaleState saleState;
    /** The receipt closes by itself once its payments cover it. */
    boolean autoClose;

    /** Opens the receipt: it takes lines from now on. */
    void open() {
        editor.state = ReceiptState.OPEN;
    }

    FiscalReceipt getFiscalReceipt() {
        return getReceipt();
    }

    int getTransactionNumber() {
        return transactionNumber;
    }

    /**
     * Closes the receipt; without commit it is cancelled first, its lines voided (their lots go
     * back) as the sale window cancels a receipt. The listener, when given, hears it.
     */
    void close(boolean commit, ChangeListener listener) throws PosException {
        if (!commit) {
            FiscalReceipt lines = getReceipt();
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (!lines.isStorno(i)) {
                    lines.getItemLines(i, true);
                }
            }
        }
        close();
        if (listener != null) {
            listener.onChange();
        }
    }

    void dispose() {
        release();
    }

    void applyDiscount(DiscountType type, Amount value, LoyaltyType reason) throws PosException {
        editor.applyDiscount(type, value, reason);
    }

    /** What the discounts take off the receipt: its lines' discounts and the whole receipt's. */
    Amount getDiscountTotal() {
        return editor.receiptDocument.getDiscountTotal().add(editor.getReceiptDiscount().of(editor.getLinesTotal()));
    }

    Amount getTransactionTotal() {
        return editor.getTotal();
    }

    /** The entry of the receipt's items ends: it is paid now, and its lines are not changed. */
    void endTender() {
        editor.state = ReceiptState.PAYMENT;
    }

    /** The payments of the receipt and what they leave to pay. */
    SaleState getSaleState() {
        if (saleState == null) {
            saleState = new SaleState(editor);
        }
        return saleState;
    }

    /** Puts the receipt on the print job, printed as a document of the mode. */
    void print(PrintJob job, PrintSettings settings, DocumentMode mode) {
        job.add(this, settings, mode);
    }
}
