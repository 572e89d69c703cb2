package unnamed;

import java.util.UUID;

/**
 * The open receipt as the sale window edits it: its lines, the whole receipt's discount, the total
 * and the receipt's state.
 */
public class ReceiptEditor {

    final ReceiptData2 document;
    private DiscountInfo receiptDiscount = DiscountFactory.create(DiscountType.NONE, Amounts.ZERO);
    ReceiptState state = ReceiptState.IDLE;
    private PresentType presentType = PresentType.SprzedazDet;
    /** The kind as the document types name it (the gift issue, the packaging acceptance); null for the others. */
    DocumentType documentType;
    /** The price level of the receipt's lines, from 1 (the retail price). */
    private int priceLevel = 1;
    /** The receipt is being registered as a WZ issue: on line (online) or as the WZ receipt mode. */
    private boolean wzOnline;
    private boolean wzReceiptMode;

    /** The receipt's items as the line editor stores them. */
    final DocumentHeaderSource receiptDocument = new DocumentHeaderSource();
    final DocumentHeaderSource receiptItems = receiptDocument;
    private final String transactionUuid = UUID.randomUUID().toString();
    /** The additional cashier of the receipt, empty while none is assigned. */
    private final CashierAssignment cashierAssignment = new CashierAssignment();

    public CashierAssignment getCashierAssignment() {
        return cashierAssignment;
    }

    public ReceiptEditor(ReceiptData2 document) {
        this.document = document;
        this.fiscalReceipt = document;
        this.receipt = document;
        document.editor = this;
        cashierEvents = pl.com.galnolix.pcpos7.application.main.AppContext.getCashierEvents();
        eventSink = cashierEvents;
        // Lines take lots when the configuration says how ([Receipt] LotSelectMode: AUTO, SELECT_FROM_TABLE).
        ConfigStore2 config = pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration();
        if (config != null) {
            unlocker = LotSelectMode.valueOf(config.readParamAsStringWithDefault("Receipt", "LotSelectMode", LotSelectMode.NO.name()));
            resetHook = unlocker != LotSelectMode.NO;
        }
    }

    /** The cash desk whose drawer takes the receipt's cash. */
    public CashDesk getCashBox() {
        return Settings.getCashDesk();
    }

    /** Adds a line's item to a receipt that is open for editing; the first line opens the receipt. */
    void addLine(ReceiptLine line) throws PosException {
        checkEditable();
        receiptDocument.addOrFindItem(line.getItem(), false);
        getItemList().reload();
        if (state == ReceiptState.IDLE) {
            state = ReceiptState.OPEN;
        }
    }

    private void checkEditable() throws PosException {
        if (document.isCustomerOrderRealization() || document.isEditingLocked()) {
            throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED,
                    NonFoodMessages.getInstance().getString("TVEReceipt.Edycja_paragonu_nie_jest_juz_mozliwa"));
        }
    }

    public FiscalReceipt getLines() {
        return getItemList();
    }

    /** Number of the receipt's lines. */
    public int getItemCount() throws CheckedFault {
        return getItemList().size();
    }

    /** Sum of the lines' values before the whole receipt's discount; voided lines count nothing. */
    Amount getLinesTotal() {
        return receiptDocument.getTotal();
    }

    /** Sum of the lines' values less the whole receipt's discount. */
    public Amount getTotal() {
        Amount linesTotal = getLinesTotal();
        return linesTotal.subtract(receiptDiscount.of(linesTotal));
    }

    /** The receipt's items and total. */
    public ReceiptContents getReceiptData() {
        return new ReceiptContents(this);
    }

    public DiscountInfo getReceiptDiscount() {
        return receiptDiscount;
    }

    /**
     * Sets the discount (or markup) on the whole receipt; NONE takes it off. A discount may not
     * take more than the lines are worth, and a receipt that is closed or realizes a customer's
     * order keeps the one it has.
     */
    public void setReceiptDiscount(DiscountType type, Amount value, LoyaltyType reason) throws PosException {
        checkEditable();
        DiscountInfo discount = DiscountFactory.create(type, value);
        if (value.isNegative() || discount.of(getLinesTotal()).compareTo(getLinesTotal()) > 0) {
            throw new PosException(ErrorCode.ITEM_SET_DISCOUNT_ERROR, value);
        }
        receiptDiscount = discount;
    }

    public DiscountInfo getDiscount() {
        return getReceiptDiscount();
    }

    public void applyDiscount(DiscountType type, Amount value, LoyaltyType reason) throws PosException {
        setReceiptDiscount(type, value, reason);
    }

    public void addDiscount(DiscountType type, Amount value, LoyaltyType reason) throws PosException {
        setReceiptDiscount(type, value, reason);
    }

    public void setDiscount(DiscountType type, Amount value, LoyaltyType reason) throws PosException {
        setReceiptDiscount(type, value, reason);
    }

    void resetReceipt() {
        recalculate();
    }

    /** What the receipt is issued as: a sale, a gift issue, a packaging intake... */
    public PresentType getDocumentType() {
        return presentType;
    }

    public PresentType getType() {
        return getDocumentType();
    }

    /** The receipt's kind changes only while it has no lines. */
    public boolean isEditorModeLocked() {
        return receiptDocument.hasItems() || document.isEditingLocked();
    }

    public void setDocumentType(PresentType documentType) throws PosException {
        if (isEditorModeLocked()) {
            throw new PosException(ErrorCode.RECEIPT_EDITOR_MODE_CANNOT_BE_CHANGED);
        }
        this.presentType = documentType;
        this.documentType = java.util.Arrays.stream(DocumentType.values()).filter(type -> type.name().equals(documentType.name())).findFirst().orElse(null);
    }

    public ReceiptState getState() {
        return state;
    }

    public boolean isOrderRealization() {
        return document.isCustomerOrderRealization();
    }

    public boolean isLinkedToCustomerOrder() {
        return isOrderRealization();
    }

    public boolean isOrderLinked() {
        return isOrderRealization();
    }

    public boolean isEditingClosed() {
        return document.isEditingLocked();
    }

    /** The receipt's lines cannot be edited: it realizes a customer order or its editing is locked. */
    boolean isItemEditingLocked() {
        return isOrderRealization() || isEditingClosed();
    }

    /**
     * Starts a change of the receipt's items, which rollbackChange() takes back and commitChange()
     * keeps.
     */
    void beginChange() {
        receiptDocument.begin();
    }

    /**
     * Keeps the change; a discount of the whole receipt that now takes more than the receipt's
     * lines are worth is refused.
     */
    void commitChange() throws DiscountException {
        Amount discount = receiptDiscount.of(getLinesTotal());
        if (!discount.isZero() && discount.compareTo(getLinesTotal()) > 0) {
            throw new DiscountException(DiscountErrorCode.DISCOUNT_VALUE_TOO_BIG);
        }
        receiptDocument.commit();
    }

    void rollbackChange() {
        receiptDocument.rollback();
    }

    /** The receipt's transaction id, under which its payment sessions run. */
    public UUID getId() {
        return UUID.fromString(transactionUuid);
    }

    /** The receipt's transaction UUID, under which its log lines are written. */
    String getTransactionUuidText() {
        return transactionUuid;
    }

    /** The highest quantity that a line may be given, as the receipt's settings say. */
    public Amount getMaxQuantityInputValue() {
        return Amounts.of((long) Settings.getDisplayConfig().getReceiptMaxQuantityInputValue());
    }

    /** The highest price that a line may be given, as the receipt's settings say. */
    public Amount getMaxPriceInputValue() {
        return Amounts.of((long) Settings.getDisplayConfig().getReceiptMaxPriceInputValue());
    }

    /** The highest value of the whole receipt; zero for no limit. */
    public Amount getMaxReceiptValue() {
        return Settings.getDisplayConfig().getMaxReceiptValue();
    }

    public int getPriceLevel() {
        return priceLevel;
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
    }

    public boolean isWzOnline() {
        return wzOnline;
    }

    public void setWzOnline(boolean wzOnline) {
        this.wzOnline = wzOnline;
    }

    public boolean isWzReceiptMode() {
        return wzReceiptMode;
    }

    public void setWzReceiptMode(boolean wzReceiptMode) {
        this.wzReceiptMode = wzReceiptMode;
    }

    /** Sum of the values of the packaging lines (deposits) that are not voided. */
    public Amount getPackageValue() {
        Amount value = Amounts.ZERO;
        FiscalReceipt lines = getItemList();
        for (int i = 0; i < lines.size(); i++) {
            try {
                if (!lines.isStorno(i) && lines.getItemData(i).isPackaged()) {
                    value = value.add(lines.getItemGrossValue(i));
                }
            } catch (PosException ex) {
                // a line that cannot be read adds nothing
            }
        }
        return value;
    }

    /** The summary lines that the sale window may show under the receipt's value, first one first. */
    private final java.util.LinkedList<SummaryLine> summaryList = new java.util.LinkedList<SummaryLine>();

    public java.util.LinkedList<SummaryLine> getSummaryList() {
        return summaryList;
    }

    /** The line under the receipt list: the document's name. */
    public String getInfoText() {
        return document.getName();
    }

    public boolean isClosed() {
        return document.isClosed();
    }

    public boolean isFinished() {
        return state == ReceiptState.FINISHED || state == ReceiptState.COMPLETED;
    }

    /** The receipt as it stands: the window starts the next receipt in an editor of its own, so this one stays so. */
    ReceiptEditor getSnapshot() {
        return this;
    }

    /** The receipt takes no more lines. */
    void close() {
        document.close();
        state = ReceiptState.FINISHED;
    }

    /*
     * What the line editors (ItemEditorFactory.create) are made with, under the names that the
     * receipt's item list hands them on; the editors' own names in brackets.
     */
    /** The product list beside the receipt, read again after a line is committed; none here. */
    Dataset itemCatalog;
    RowSource rounding;
    /** [defaultService] A line's quantity may be changed whatever its product. */
    boolean customer = true;
    /** [fiscalVerifier] The fiscal printer's lines: this receipt is printed whole at its close. */
    final FiscalVerifier printer = new FiscalVerifier(false);
    /** [documentGuard] The receipt's own state guards its lines: locked, printed, empty. */
    final DocumentState2 emptyCheck = new DocumentState2() {
        public boolean isLocked() {
            return document.isEditingLocked();
        }

        public boolean isPrinted() {
            return isFinished();
        }

        public void release() {
            document.setLocked(false);
        }

        public boolean isEmpty() {
            return receiptDocument.count() == 0;
        }
    };
    /** [printable] A product sold at a customer's price level clears it for the line. */
    boolean settings = true;
    /** [requireOpen] Discounts reach the lines of products made of parts too. */
    boolean options;
    /** The receipt's own limit; when set, FallbackLimit answers it instead of its fallback. */
    Integer fixedLimit;
    /** [eventSink] The cashier events' sink; none while their export is off. */
    pl.com.galnolix.cashierevents.EventSink cashierEvents;
    /** The same sink, as the saves of the RW and the vignette note read it. */
    pl.com.galnolix.cashierevents.EventSink eventSink;
    TaxService priceSource;
    /** [calcDiscount] Products put on lines are not given a computed discount. */
    boolean discountPolicy;
    /** [decodeSpec] Lines' stock is tracked. */
    boolean fiscal;
    /** [tagged] Lines keep their barcodes as tags. */
    boolean stockTracker;
    /** [lotsEnabled] Lines take lots. */
    boolean resetHook;
    /** [zeroAllowed] A line may have a zero value. */
    boolean stockCheck;
    /** A line's fixed price is written without the price checks. */
    boolean priceLocked;
    pl.com.galnolix.pcpos7.application.main.LoyaltyMode loyaltyHandler = pl.com.galnolix.pcpos7.application.main.LoyaltyMode.NONE;
    LotSelectMode unlocker = LotSelectMode.NO;
    /** [customerCode] The customer's code, empty without a customer. */
    String lotPolicy = "";
    /** [fiscalFlag] A weighed product of a short code needs its quantity entered first. */
    boolean lotOptions;
    /** [erasePrints] New lines weigh and ask quantities whatever the settings say. */
    boolean extraPolicy;
    /** Where the lots of voided lines go back. */
    LotManager stockPool = AppContext2.getInstance().getLotManager();
    /** The receipt's remark lines, when it has them. */
    DocumentHeaderSource remarks;
    /** The receipt's payments, once the payment dialog accepted them; none before. */
    PaymentLists paymentReceipt = new PaymentLists(Amounts.ZERO);

    /** The customer's loyalty card, null without a card. */
    LoyaltyCard loyaltyCard;

    public LoyaltyCard getLoyaltyCard() {
        return loyaltyCard;
    }

    /** The number of the customer's loyalty card; empty without a card. */
    public String getCardNumber() {
        return loyaltyCard == null ? "" : loyaltyCard.getNumber();
    }

    /** Fails when no customer's card is on the receipt. */
    public void requireCustomerCard() throws CheckedFault {
        if (loyaltyCard == null) {
            throw new CheckedFault();
        }
    }

    /** The customer's loyalty card's discounts, null without a card. */
    LoyaltyScheme loyaltyScheme;
    /** The prepaid top-ups sold on the receipt. */
    final FiscalPayment prepaids = new FiscalPayment();
    final Flight flight = new Flight();
    /** A line of a product that the receipt has already raises that line's quantity. */
    boolean mergeLines;
    /** Lines take their own discounts. */
    boolean lineDiscounts = true;
    private boolean frozenState;

    /** [useLocalDiscounts] The lines' discounts are the ones given here, not the customer's. */
    boolean getCurrency() {
        return discountPolicy;
    }

    /** The receipt is being paid: its lines are not changed. */
    boolean isBusy() {
        return state == ReceiptState.PAYMENT;
    }

    /** The receipt is frozen (parked) and takes no changes. */
    boolean isFrozen() {
        return frozenState;
    }

    void setFrozen(boolean frozen) {
        this.frozenState = frozen;
    }

    /** The receipt's item list as the fiscal printout and the window read it. */
    private ReceiptItems itemList;

    ReceiptItems getItemList() {
        if (itemList == null) {
            itemList = new ReceiptItems(this);
        }
        return itemList;
    }

    LoyaltyScheme getLoyaltyScheme() {
        return loyaltyScheme;
    }

    /** The receipt's discount is spread on its lines. */
    boolean hasReceiptDiscount() {
        return receiptDiscount.getType() != DiscountType.NONE;
    }

    boolean allowsDiscounts() {
        return lineDiscounts;
    }

    boolean isMergeLines() {
        return mergeLines;
    }

    FiscalPayment getPrepaidContext() {
        return prepaids;
    }

    Flight getFlight() {
        return flight;
    }

    /** The customer's card on the receipt, and the customer it gives. */
    final TransportOrder transportOrder = new TransportOrder();
    /** The discount that new lines take, and whether the cashier set it by hand. */
    private DiscountInfo defaultDiscount = DiscountFactory.create(DiscountType.NONE, Amounts.ZERO);
    private boolean discountManual;
    /** Lines take the price given with them as it is. */
    boolean fixedPriceMode;

    final ExternalOperator externalOperator = new ExternalOperator();

    ExternalOperator getExternalOperator() {
        return externalOperator;
    }

    /** The receipt's document, as its system number and text, the split receipt and the RW's and vignette note's saves name it. */
    final ReceiptData2 fiscalReceipt;
    /** The receipt's document, as the gift issue's save names it. */
    final ReceiptData2 receipt;

    /** Adds a line of the product at the quantity and value, or raises its line when merge holds. */
    void addLine(ItemKey product, Amount quantity, Amount value, int priceLevel, boolean merge) throws CashierException, ProductNotFoundException {
        Product item = AppContext2.toProduct(AppContext2.stockManager().loadProduct(product));
        item.setPriceLevel(priceLevel);
        ReceiptItem line = new ReceiptItem(item, quantity);
        line.setLineValue(value);
        receiptDocument.addOrFindItem(line, merge);
    }

    TransportOrder getTransportOrder() {
        return transportOrder;
    }

    TransportOrder getCustomerOrder() {
        return getTransportOrder();
    }

    /** The receipt's payments, as the VAT invoice reads them: its last payment is paymentReceipt. */
    ReceiptEditor getPaymentSession() {
        return this;
    }

    PaymentLists getLastPayment() {
        return paymentReceipt;
    }

    /** The receipt's texts by document mode, such as the gastronomy bill's description (RECEIPT_GASTRO). */
    private final java.util.Map<DocumentMode, RevertableString> records = new java.util.EnumMap<>(DocumentMode.class);

    RevertableString getRecord(DocumentMode mode) {
        return records.computeIfAbsent(mode, m -> new RevertableString());
    }

    /** The gastronomy bill's description, without the padding of its record. */
    String getDescription() {
        return getRecord(DocumentMode.RECEIPT_GASTRO).getValue().trim();
    }

    TransportOrder getCustomer() {
        return transportOrder;
    }

    DiscountInfo getDefaultDiscount() {
        return defaultDiscount;
    }

    void setDefaultDiscount(DiscountInfo discount, boolean manual) {
        this.defaultDiscount = discount;
        this.discountManual = manual;
    }

    boolean isDiscountManual() {
        return discountManual;
    }

    boolean isFixedPriceMode() {
        return fixedPriceMode;
    }

    /** The highest value of one line (Settings: the receipt's maximal item value); zero for none. */
    Amount getMaxItemValue() {
        return Settings.getDisplayConfig().getMaxItemValue();
    }

    /** The receipt's lines are sold at its price level, and no dearer level than the retail price. */
    PriceLevelSchedule getPriceLevelSchedule() {
        return new PriceLevelSchedule(priceLevel, false);
    }

    /** Sums the receipt again after its lines changed. */
    void recalculate() {
        receiptDocument.setModified(true);
    }

    void refreshItems(ReceiptItem[] items) {
        recalculate();
    }

    /** The driver of the receipt's delivery, null without one, and the customer's pager number. */
    private String driver;
    private String pagerNumber = "";

    String getDriver() {
        return driver;
    }

    void setDriver(String driver) {
        this.driver = driver;
    }

    String getPagerNumber() {
        return pagerNumber;
    }

    /** The driver of the delivery, as the operator whose id it is. */
    void setDriverId(ItemKey id) {
        setDriver(String.valueOf(id.getId()));
    }

    /** A delivery (phone) order, and its kind of delivery (-1: none chosen). */
    private boolean delivery;
    private int deliveryMode = -1;

    void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    void setDeliveryMode(int deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    /** What the receipt is issued as, and the order's description that the receipt carries. */
    private DocumentMode mode;
    private String description = "";

    ReceiptEditor setMode(DocumentMode mode) {
        this.mode = mode;
        return this;
    }

    void setDescription(String description) {
        this.description = description;
    }

    String getTransactionUUID() {
        return getTransactionUuidText();
    }

    void setPagerNumber(String pagerNumber) {
        this.pagerNumber = pagerNumber;
    }

    /** The customer's loyalty card of the number goes on the receipt; its number is the customer's code. */
    void setCardNumber(String number) {
        loyaltyCard = new LoyaltyCard(number);
        lotPolicy = number;
    }

    /** The customer's card slot of the receipt. */
    private final CustomerCard customerCard = new CustomerCard(this);

    CustomerCard getCustomerCard() {
        return customerCard;
    }

    /**
     * The number that the receipt's gift issue is registered under: the number of the customer's
     * card on it, null without a card.
     */
    String getReceiptNumber() throws ReceiptNumberException {
        return loyaltyCard == null ? null : loyaltyCard.getNumber();
    }

    /*
     * The receipt's save (ReceiptActivationTask): saved inactive, paid, printed, activated.
     */
    /** The receipt's id in the frozen bills' buffer; 0 when it was not frozen. */
    int bufferId;
    /** The same id, as the RW's save hands it to the buffer's update; 0 when it was not frozen. */
    int currentKey;
    /** Held while the receipt is saved, released when the save ends. */
    final DocumentState2 documentState = emptyCheck;
    /** The same, as the gift issue's save names it. */
    final DocumentState2 saveLock = emptyCheck;
    /** The receipt's top-up (its prepaids) while its save processes and confirms it; none without a prepaid line. */
    FiscalPayment fiscalPayment;
    /** The top-up that the RW's and the vignette note's saves confirm once accepted; neither takes a payment, so none is set. */
    FiscalPayment payment;
    /** The top-up that the gift issue's save ends with its stage; it takes no payment, so none is set. */
    FiscalPayment newStageData;
    /** The bills paid on the receipt through a bill payment service, which this build has not. */
    Bill[] bills;
    /** The bill (frozen order) that the receipt pays. */
    OrderInfo activeBill;
    /** The same bill, as the RW's and the vignette note's saves let it go. */
    OrderInfo pendingSave;
    /** The same bill, as the gift issue's save lets it go. */
    OrderInfo pendingChange;
    /** The extra documents printed with the receipt. */
    ClosingAction closingAction;
    /** The extra documents of the vignette note, which its save drops: none is set. */
    ClosingAction pendingTask;
    /** The extra documents of the gift issue, which its save ends with its stage: none is set. */
    ClosingAction newStage;
    /** The fiscal printer's side of the receipt, which prints it whole at its close. */
    final FiscalVerifier fiscalPrinter = printer;
    /** The loyalty service, loaded only under a licence that grants loyalty. */
    final LoyaltyService loyaltyService = pl.com.galnolix.pcpos7.application.main.AppContext.getLoyaltyContext() == null ? null
            : pl.com.galnolix.pcpos7.application.main.AppContext.getLoyaltyContext().getService();
    /** The loyalty service, as the vignette note's and the RW's saves name it. */
    final LoyaltyService receiptListener = loyaltyService;
    /** The loyalty service, as the gift issue's save names it. */
    final LoyaltyService loyaltyController = loyaltyService;
    /** The plug-ins that print their part of the receipt. */
    final pl.com.galnolix.pcpos7.application.main.PluginRegistry printPlugins = pl.com.galnolix.pcpos7.application.main.AppContext.getPlugins();
    /** The printer refused the receipt after opening it: it stays open there. */
    boolean receiptOpenOnPrinter;
    /** The sale window that shows the receipt. */
    ProductListModel model;
    /** The sale window, as the vignette note's and the RW's saves name it. */
    ProductListModel receiptData;
    /** The sale window, which the RW's and the vignette note's saves refresh. */
    ProductListModel documentView;
    /** The sale window, as the gift issue's save names it. */
    ProductListModel documentModel;
    /** The number that the database gave the receipt. */
    String documentNumber = "";
    boolean documentActivated;
    /** The RW or vignette note was saved and activated by its save. */
    boolean saved;
    /** The gift issue or packaging acceptance was saved and activated by its save. */
    boolean documentSaved;

    /**
     * Starts the receipt's save on its own thread; the progress hears each step. The spoof fiscal
     * printer prints nothing, so with it the fiscal print is skipped.
     */
    void activate(ProgressTask progress) {
        document.setLocked(true);
        if (!prepaids.getPrepaidCodes().isEmpty()) {
            // the receipt sells a top-up: it is processed with the receipt's save and confirmed after its print
            fiscalPayment = prepaids;
        }
        new Thread(new ReceiptActivationTask(this, progress, FiscalVerifier.isSpoofPrinter(), true), "ReceiptActivation").start();
    }

    /** A receipt is activated once, and not after its save as an RW, vignette note, gift issue or packaging acceptance. */
    boolean canActivate() {
        return !documentActivated && !saved && !documentSaved;
    }

    /** The discount rules applied to the receipt, booked with it. */
    java.util.List<ReceiptAdjustment> getAdjustments() {
        return receiptDocument.getAdjustments();
    }

    java.util.List<ReceiptAdjustment> collectBookedItems() {
        return new java.util.ArrayList<ReceiptAdjustment>(getAdjustments());
    }

    /** The receipt's tenders (its payments that hold an amount), which the RW's save books with it. */
    java.util.ArrayList<ReceiptTender> collectTenders() {
        return new java.util.ArrayList<ReceiptTender>(new FiscalContext(this).getTenders());
    }

    private final FiscalExtension fiscalExtension = new FiscalExtension();

    /** The fiscal printer's extension of the receipt. */
    FiscalExtension getFiscalExtension() {
        return fiscalExtension;
    }

    FiscalExtension getEventBus() {
        return getFiscalExtension();
    }

    /** Fleet cards are read by the fleet systems of the loyalty module, which the licence refuses: no receipt is a fleet transaction. */
    boolean isFleetTransaction() {
        return false;
    }

    /** The items of the bill payment service ("Moje rachunki") on the receipt. */
    java.util.List<Bill> getSpecialItems() {
        return bills == null ? java.util.Collections.<Bill>emptyList() : java.util.Arrays.asList(bills);
    }

    /** The receipt is issued online as a VAT invoice: its lines are printed as entered. */
    private boolean invoiceMode;

    boolean isPrintable() {
        return invoiceMode;
    }

    void setInvoiceMode(boolean invoiceMode) {
        this.invoiceMode = invoiceMode;
    }

    /** The number of the gastronomy table that the receipt is for: tables come with the gastronomy module, which the licence refuses. */
    String getTableNumber() throws CheckedFault {
        throw new CheckedFault();
    }

    /** Same refusal as getTableNumber: no table is kept without the gastronomy module. */
    void setTableNumber(int number) throws CheckedFault {
        throw new CheckedFault();
    }

    /** What the receipt is being saved as. */
    private DocumentSaveMode saveMode = DocumentSaveMode.JakParagon;

    void setPresentType(DocumentSaveMode saveMode) {
        this.saveMode = saveMode;
    }

    PresentType getPresentType() {
        return getDocumentType();
    }

    /** The sale window that the receipt is edited in. */
    java.awt.Window getOwnerWindow() {
        return documentModel.frame;
    }

    String getTransactionUuid() {
        return getTransactionUuidText();
    }

    /** The window that shows the receipt. */
    ProductListModel getView() {
        return model;
    }

    /** The lines of the visible items, as the cashier is shown them. */
    String[] summarizeItems(PrintItem[] items) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (PrintItem item : items) {
            if (item.isVisible()) {
                lines.addAll(java.util.Arrays.asList(item.getLines()));
            }
        }
        return lines.toArray(new String[lines.size()]);
    }

    /** The lines of all the items, as they are printed. */
    String[] describeItems(PrintItem[] items) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        for (PrintItem item : items) {
            lines.addAll(java.util.Arrays.asList(item.getLines()));
        }
        return lines.toArray(new String[lines.size()]);
    }

    void finishEditing() {
        close();
    }

    void clearAfterSave() {
        finishEditing();
    }

    /** A WZ receipt is saved only as a WZ; gift issues and packaging acceptances only as receipts. */
    boolean isWzOnly() {
        return document.isWz();
    }

    boolean isReceiptOnly() {
        return document.isReceipt();
    }

    boolean isParagonOnly() {
        return isReceiptOnly();
    }

    boolean isParagonWithInvoice() {
        return isReceiptWithInvoice();
    }

    boolean isReceiptWithInvoice() {
        return document.isReceiptWithInvoice();
    }

    boolean isReceiptWithInvoiceOnly() {
        return isReceiptWithInvoice();
    }

    FiscalReceipt getItems() {
        return getLines();
    }

    /**
     * The receipt's lines as the fiscal receipt that they go to: it is empty while the printer
     * holds none of them. A printer that prints online takes each line as it is accepted; one that
     * prints the receipt whole at its close holds none of them before.
     */
    FiscalReceipt getFiscalReceipt() {
        return new ReceiptItems(this) {
            @Override
            public boolean isEmpty() {
                return items.stream().noneMatch(line -> printer.isPrinted(line.item));
            }
        };
    }

    boolean isSaved() {
        return isClosed();
    }

    /** The change of the receipt's items begun last is not kept or taken back yet. */
    boolean hasChanges() {
        return receiptDocument.isModified();
    }

    /*
     * The external release (WZ) that the receipt is issued as (WzActivationTask).
     */
    /** The customer's office is read again before the release is saved. */
    boolean refreshOffice;
    /** The document that the release is issued from; none on the sale window. */
    ReceiptData2 sourceDocument;

    /**
     * Prints the external release on the text printer ([MatrixPrinter] Port, a port or a file):
     * its kind and number, its lines and total, then the form feed. The options of the printout
     * are as the caller gives them; this printer has none.
     */
    void printExternalRelease(DialogEventListener listener, DocumentMode mode, boolean option1, boolean option2) throws PrintException {
        printOnTextPrinter(listener, mode.name());
    }

    /** Prints the receipt under the title on the text printer, as printExternalRelease does. */
    private void printOnTextPrinter(DialogEventListener listener, String title) throws PrintException {
        ConfigStore2 config = pl.com.galnolix.pcpos7.application.main.AppContext.getConfiguration();
        String port = config.readParamAsStringWithDefault("MatrixPrinter", "Port", "LPT1");
        listener.onStart();
        try (java.io.PrintStream out = new java.io.PrintStream(new java.io.FileOutputStream(port, true), true, "US-ASCII")) {
            out.print(CharsetCode.convert(CharsetCode.sanitize(title + " " + document.getNumber() + " " + document.getName()), Charset.ASCII) + "\r\n");
            for (int i = 0; i < receiptDocument.size(); i++) {
                ReceiptItem item = receiptDocument.getItem(i);
                if (!item.isStornoItem()) {
                    out.print(CharsetCode.convert(CharsetCode.sanitize(receiptDocument.getName(i)), Charset.ASCII) + " "
                            + item.getQuantity().format("0.000") + " x " + item.getUnitPrice().format("0.00") + " = "
                            + receiptDocument.getTotal(i).format("0.00") + "\r\n");
                }
            }
            out.print(getTotal().format("0.00") + "\r\n\f");
            if (out.checkError()) {
                throw new PrintException(port);
            }
        } catch (java.io.IOException | CheckedFault e) {
            throw new PrintException(port + ": " + e.getMessage());
        } finally {
            listener.onFinish();
        }
    }

    /** How many copies of the receipt's printouts are printed. */
    final CopyPrompt copyPrompt = new CopyPrompt();
    /** The same, as the gift issue's save names it. */
    final CopyPrompt numerator = copyPrompt;

    /**
     * Print the internal issue (RW), the gift issue and the packaging acceptance's protocol saved
     * under the id on the text printer, in the number of copies.
     */
    void printRw(ProgressTask progress, ItemKey documentId, String copies) throws PrintException {
        printCopies(progress, DocumentMode.RW.name(), copies);
    }

    void printReceipt(ProgressTask progress, ItemKey documentId, String copies) throws PrintException {
        printCopies(progress, PresentType.WydaniePrezentu.name(), copies);
    }

    void printPackagingProtocol(ProgressTask progress, ItemKey documentId, String copies) throws PrintException {
        printCopies(progress, PresentType.PrzyjecieOpakowan.name(), copies);
    }

    /** Prints the vignette note (ReceiptSaveAndPrintTask) as the others. */
    void printNote(ProgressTask progress, ItemKey documentId, String copies) throws PrintException {
        printCopies(progress, PresentType.NotaObciazeniowa.name(), copies);
    }

    PresentType getContext() {
        return getPresentType();
    }

    private void printCopies(ProgressTask progress, String title, String copies) throws PrintException {
        for (int i = 0; i < Integer.parseInt(copies); i++) {
            printOnTextPrinter(new DialogListener2(this, true, 0, progress), title);
        }
    }

    /** Whether the discount rules are blocked on the receipt. */
    private final DiscountBlock discountBlock = new DiscountBlock();

    DiscountBlock getDiscountBlock() {
        return discountBlock;
    }

    /** Puts the coupon of the code on the receipt as a coupon discount; an empty code or one already there is refused. */
    void addCoupon(String code) throws PosException {
        if (code == null || code.trim().isEmpty() || coupons.containsKey(code.trim())) {
            throw new PosException(ErrorCode.DISCOUNT_COUPON_NOT_POSSIBLE, code);
        }
        coupons.put(code.trim(), CouponKind.RABAT_KUPONOWY);
    }

    String getOrderNumber() {
        return getTransactionUuidText();
    }

    /** The coupon codes typed on the receipt, with their kinds. */
    final java.util.Map<String, CouponKind> coupons = new java.util.LinkedHashMap<>();
    /** The comments of the receipt's lines by their index, and of the whole order. */
    final java.util.Map<Integer, String> lineComments = new java.util.HashMap<>();
    String orderComment = "";
}
