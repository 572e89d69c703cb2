/*
 * Edits one receipt line and writes it back into the document held by itemList and
 * receiptDocument. A static factory fills an instance from an existing row, loading its
 * sub-records, or from a fresh itemList.createItem() template, and keeps copy(true) snapshots of
 * what it loaded. The setters then change the live items. Quantity changes pass through checkStock
 * and, when lots are on, through allocateLots or releaseLots, which reserve or cancel lots in
 * lotManager and can add extra rows. Price and discount setters consult canEditPrice or
 * canEditDiscount and rerun setUnitPrice from the stored requested value. acceptItems checks the
 * document state, builds the rows between beginChange and commitChange, prints through
 * fiscalVerifier and reports to eventSink; commit then calls unlockStock and releaseLots(null),
 * and editors made with useLast get a new template after each accepted line.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.UUID;
import java.util.logging.Level;
import lombok.SneakyThrows;
import pl.com.galnolix.pcpos7.application.main.AppContext;

/**
 * Editor for one receipt line: the main item plus either component items or, for a GASTROSET
 * product, mandatory items, plus extra items that applyLotsToItems creates when a quantity is
 * spread over several lots. Instances come only from the static factories; the constructor is
 * private. The objects returned by copy(true) at creation (originalItem, componentCopies,
 * mandatoryCopies) are the baseline that unlockStock and acceptItems compare the edited items
 * against.
 */
public class ItemEditorFactory implements ReceiptLine {

    /**
     * Every factory hands this to the private constructor, and buildLoyaltyItems passes it on to
     * the helper editor it builds through createWithComponents, so both editors see the same lock
     * state.
     */
    DocumentState2 documentGuard = null;
    ItemRegistry itemRegistry = null;
    PriceCalculator priceCalculator = null;
    TaxService taxService = null;
    boolean readOnlyFlag = false;
    /**
     * Written only through setBusy. acceptItems clears it after commitChange returns and commit
     * clears it at its end, so it stays true after a failed build. volatile makes a write from one
     * thread visible to a reader of isBusy on another.
     */
    private volatile boolean busy = false;
    private StockLocker lotSource = null;
    /**
     * When non-null, acceptItems reports each accepted line to it, unless the editor is detached
     * for that call.
     */
    private pl.com.galnolix.cashierevents.EventSink eventSink = null;
    /**
     * May be null. When set, it is refreshed after every successful build and at the end of
     * commitStandard.
     */
    Dataset receiptHolder = null;
    RowSource rowSource = null;
    /**
     * The row that the edit path of the build rewrites with itemList.setItem. Editors for a new
     * line and the helper editor use 0, and commitReset and buildLoyaltyItems set it back to 0.
     */
    private int itemIndex = 0;
    /**
     * Chooses between adding rows (addOrFindItem/addOrFindItems) and rewriting existing ones
     * (setItem) in both builds. It also enables the fuel note check in setItemQuantity and the
     * printItems call and the event kind in acceptItems.
     */
    private boolean newItem = false;
    /**
     * The live main item that every setter and getter works on. buildLoyaltyItems and commitReset
     * replace it with a new template from itemList.createItem().
     */
    ReceiptItem currentItem = null;
    /**
     * Holds the receipt items that applyLotsToItems made for the lots after the first. releaseLots
     * and unlockStock give back their whole quantity, and the builds place them after the main
     * group.
     */
    private ArrayList<ReceiptItem> extraItems = new ArrayList<>();
    /**
     * null for editors from createNew, and an empty array for rows loaded without components. Code
     * that loops over it checks for null first.
     */
    ReceiptItem[] componentItems = null;
    /**
     * Filled only when a GASTROSET row is loaded or passed to createWithComponents. setQuantity
     * rescales these items, and the discount paths for optional sets apply the discount to them
     * rather than to the main item.
     */
    ReceiptItem[] mandatoryItems = null;
    /**
     * Baseline quantities for the mandatory items, index-aligned with mandatoryItems. unlockStock
     * subtracts them from the current quantities.
     */
    private ReceiptItem[] mandatoryCopies = null;
    /**
     * The snapshot of the main item taken when the editor was created. unlockStock, the
     * printed-line check in acceptItems and the receipt value limit on the edit path all compare
     * against it.
     */
    private ReceiptItem originalItem = null;

    /**
     * Baseline quantities for the components, index-aligned with componentItems. unlockStock uses
     * each pair to find how much the quantity changed.
     */
    private ReceiptItem[] componentCopies = null;

    /**
     * Created on first use by getProductProperties. After each build and in commitStandard its
     * item set editor is cleared, but the object itself is kept.
     */
    private ProductProperties productProperties = null;
    /**
     * The document's item list. createFromIndex reads the row and its sub-records from it, and the
     * builds add or rewrite rows in it and read its summary for the value limit.
     */
    DocumentHeaderSource itemList = null;
    /**
     * When true, loyalty-scheme recalculation runs after a default discount and during both
     * builds. acceptItems passes its negation to CashierEventListener. setAutoAdjust changes it.
     */
    private boolean autoAdjust = true;
    /**
     * Set only by allowReset. It lets canEditDiscount accept a discount-allowed product whose
     * price cannot be edited.
     */
    private boolean resetAllowed = false;
    /**
     * Set by the default-discount branches of applyGastroDiscount and applyStandardDiscount and by
     * resetDiscount. applyGastroDiscount passes it, with discountValue, to each mandatory item.
     */
    private DiscountType discountType = DiscountType.NONE;
    private Amount discountValue = Amounts.ZERO;
    ReceiptEditor receiptDocument = null;
    /**
     * setQuantity hands it to allocateLots as the selector. With null, the multi-lot path of
     * allocateLots never asks a policy-driven question and applies the lots in sorted order.
     */
    LotSelector lotSelector = null;
    /**
     * Passed to allocateLots as positiveOnly and turned there into enablePrice = !positiveOnly. So
     * while it is false, a positive lot price may replace an item's sale price in
     * applyLotsToItems.
     */
    boolean requireLot = false;
    HashSet<String> selectedLots = new HashSet<String>();
    private boolean persisted = false;
    /**
     * Set from useLast in createNew. It picks buildLoyaltyItems in acceptItems and commitReset in
     * commit.
     */
    private boolean isNewRecord = false;
    private ExtensionData extensionData = null;
    /**
     * isQuantityEditable returns it for products other than SERVICE and PREPAID, and so it decides
     * how checkStock handles a shortage.
     */
    private boolean defaultService = true;
    /**
     * Filled from the factories' decodeSpec. isStockTracked returns it for products other than
     * SERVICE and PREPAID.
     */
    private boolean allowPrice = false;
    /**
     * Reset at the start of each real checkStock run, then set when a tracked item's stock goes
     * negative (YES) or would go short (INFO). isLotsChanged reports it.
     */
    private boolean lotStockChanged = false;
    boolean printable = false;
    /**
     * When true, setQuantity reserves lots for an increase or releases them for a decrease before
     * it changes the quantity.
     */
    boolean lotsEnabled = false;
    /**
     * Read in allocateLots, where SELECT_FROM_TABLE and AUTO decide how preselected lots are
     * ordered or limited.
     */
    LotSelectMode lotSelectMode = LotSelectMode.NO;
    private pl.com.galnolix.pcpos7.application.main.LoyaltyMode loyaltyMode = pl.com.galnolix.pcpos7.application.main.LoyaltyMode.NONE;
    /**
     * Together with isUnitPriceFixed(), lets setPrice write the price without the canEditPrice
     * check.
     */
    boolean priceLocked = false;
    boolean presentFlag = false;
    /**
     * While false, applyDiscountToItem leaves items whose product isGastroSet() unchanged.
     */
    private boolean requireOpen = false;
    /**
     * While false, the fiscal-sale checks in both builds reject a zero line value on the main item
     * and on every sub-item and extra item.
     */
    private boolean zeroAllowed = false;
    boolean calcDiscount = false;
    boolean tagged = false;
    String customerCode = "";
    boolean fiscalFlag = false;
    /**
     * Taken from the linked-items UI setting at creation. printItems does nothing unless it is
     * true.
     */
    private boolean stockCheck = false;
    boolean cashierEvents = false;
    boolean printingFlag = false;
    /**
     * May be null. In that case acceptItems skips its printed-line and discount checks,
     * isFiscalized returns false, and the builds print nothing.
     */
    private FiscalVerifier fiscalVerifier = null;
    /**
     * Taken from the data context in the constructor. All lot reservations, cancellations and
     * lookups go through it.
     */
    private LotManager lotManager = null;
    /**
     * Set through setDetached. While true, acceptItems skips the event data, printItems and
     * eventSink, then clears the flag, so it covers only one acceptItems call.
     */
    boolean detached = false;
    /** A store barcode is looked up by its product part (Receipt/ShortBarcode). */
    final boolean useShortCode = AppContext.getConfiguration().getString("Receipt", "ShortBarcode", "Y").equals("Y");
    /** The quantity of a store barcode wins over the one the cashier gave (Receipt/UpcCompatibility). */
    final boolean upcCompatibility = AppContext.getConfiguration().getString("Receipt", "UpcCompatibility", "N").equals("Y");
    
    /**
     * Delegates with loadComponents set to true, so the row's records are loaded again and split
     * into the main item and sub-items. All other arguments pass through unchanged.
     */
    static ReceiptLine create(DocumentHeaderSource itemList, ReceiptEditor receiptDocument, Dataset receiptHolder, RowSource rowSource, int itemIndex, boolean defaultService, FiscalVerifier fiscalVerifier, DocumentState2 documentGuard, boolean printable, boolean requireOpen, pl.com.galnolix.cashierevents.EventSink eventSink, ItemRegistry itemRegistry, PriceCalculator priceCalculator, TaxService taxService, StockLocker lotSource, boolean useLocalDiscounts, boolean calcDiscount, boolean decodeSpec, boolean tagged, boolean lotsEnabled, boolean zeroAllowed, boolean priceLocked, pl.com.galnolix.pcpos7.application.main.LoyaltyMode loyaltyMode, LotSelectMode lotSelectMode, String customerCode, boolean fiscalFlag) throws PosException {
        return createFromIndex(itemList, receiptDocument, receiptHolder, rowSource, itemIndex, defaultService, fiscalVerifier, documentGuard, printable, requireOpen, eventSink, itemRegistry, priceCalculator, taxService, lotSource, useLocalDiscounts, calcDiscount, decodeSpec, tagged, true, lotsEnabled, zeroAllowed, priceLocked, loyaltyMode, lotSelectMode, customerCode, fiscalFlag);
    }

    /**
     * Builds an editor over an existing row. orgRecords comes from itemList.b_ on the row's
     * record. With loadComponents, the main item and each sub-item come from itemList.a_ on those
     * records, and each gets its own copy(true) baseline. Without it, the item at itemIndex stays
     * the main item and all sub-item arrays stay empty. A CheckedFault in the body is logged at
     * INFO and rethrown as ITEM_NUMER_OUT_OF_RANGE with the requested index as text.
     */
    static ReceiptLine createFromIndex(DocumentHeaderSource itemList, ReceiptEditor receiptDocument, Dataset receiptHolder, RowSource rowSource, int itemIndex, boolean defaultService, FiscalVerifier fiscalVerifier, DocumentState2 documentGuard, boolean printable, boolean requireOpen, pl.com.galnolix.cashierevents.EventSink eventSink, ItemRegistry itemRegistry, PriceCalculator priceCalculator, TaxService taxService, StockLocker lotSource, boolean useLocalDiscounts, boolean calcDiscount, boolean decodeSpec, boolean tagged, boolean loadComponents, boolean lotsEnabled, boolean zeroAllowed, boolean priceLocked, pl.com.galnolix.pcpos7.application.main.LoyaltyMode loyaltyMode, LotSelectMode lotSelectMode, String customerCode, boolean fiscalFlag) throws PosException {
        ItemEditorFactory ie = new ItemEditorFactory(documentGuard, eventSink, lotSource);
        try {
            ReceiptItem currentItem = itemList.getItem(itemIndex);
            ItemRecord[] orgRecords = itemList.b_(currentItem.getRecord());
            // The stored data is read from the row at itemIndex before currentItem may be replaced
            // on the next lines, and it is put back afterwards, so the reloaded item keeps it.
            ItemRecordData storedData = currentItem.getStoredData();
            if (loadComponents) {
                currentItem = itemList.a_(orgRecords[0]);
            }
            currentItem.setStoredData(storedData);
            ie.itemList = itemList;
            ie.receiptDocument = receiptDocument;

            ie.currentItem = currentItem;
            // The baseline is copied after the stored data has been restored, so it has the same
            // stored data as the live item.
            ie.originalItem = (ReceiptItem) currentItem.copy(true);
            // Empty arrays rather than null, so loops over these fields run zero times on rows
            // without sub-items. The branches below replace them when extra records exist.
            ie.componentItems = new ReceiptItem[0];
            ie.componentCopies = new ReceiptItem[0];
            ie.mandatoryItems = new ReceiptItem[0];
            ie.mandatoryCopies = new ReceiptItem[0];
            ie.priceLocked = priceLocked;

            // Decides whether the records after the first become component items or mandatory
            // items.
            boolean gastroSet = currentItem.getProductInfo().getProductType() == ProductType.GASTROSET;
            
            if (loadComponents) {
                // With a single record neither branch runs and the four arrays stay empty.
                if (orgRecords.length > 1 && gastroSet == false) {
                    //components
                    ie.componentItems = new ReceiptItem[orgRecords.length - 1];
                    ie.componentCopies = new ReceiptItem[orgRecords.length - 1];
                    // The loop starts at 1 because record 0 is the main item, so record o lands at
                    // o - 1. For example, three records give arrays of length 2, with records 1
                    // and 2 at indexes 0 and 1.
                    for (int o = 1; o < orgRecords.length; o++) {
                        ie.componentItems[o - 1] = itemList.a_(orgRecords[o]);
                        ie.componentCopies[o - 1] = (ReceiptItem) ie.componentItems[o - 1].copy(true);
                    }
                }
                else if(orgRecords.length > 1 && gastroSet)
                {
                    ie.mandatoryItems = new ReceiptItem[orgRecords.length - 1];
                    ie.mandatoryCopies = new ReceiptItem[orgRecords.length - 1];
                    for (int o = 1; o < orgRecords.length; o++) {
                        ie.mandatoryItems[o - 1] = itemList.a_(orgRecords[o]);
                        ie.mandatoryCopies[o - 1] = (ReceiptItem) ie.mandatoryItems[o - 1].copy(true);
                    }
                }
            }
            
            if (loadComponents) {
                // With loadComponents, the index is looked up again from orgRecords[0], so later
                // setItem calls in the build write to the row where that record sits. This can
                // differ from the index passed in.
                ie.itemIndex = itemList.indexOf(orgRecords[0]);
            } else {
                ie.itemIndex = itemIndex;
            }
            ie.receiptHolder = receiptHolder;
            ie.newItem = false;
            ie.defaultService = defaultService;
            ie.allowPrice = decodeSpec;
            ie.fiscalVerifier = fiscalVerifier;
            ie.printable = printable;
            ie.requireOpen = requireOpen;
            ie.calcDiscount = calcDiscount;
            ie.tagged = tagged;
            ie.lotsEnabled = lotsEnabled;
            ie.lotSelectMode = lotSelectMode;
            ie.zeroAllowed = zeroAllowed;
            ie.itemRegistry = itemRegistry;
            ie.priceCalculator = priceCalculator;
            ie.taxService = taxService;
            ie.rowSource = rowSource;
            // The item's discount type and value are copied only when allowsDiscounts() holds.
            // Otherwise they stay NONE and Amounts.ZERO.
            if (receiptDocument.allowsDiscounts()) {
                ie.discountType = ie.currentItem.getDiscountInfo().getType();
                ie.discountValue = ie.currentItem.getDiscountInfo().getAmount();
            }
            ie.loyaltyMode = loyaltyMode;
            ie.customerCode = customerCode;
            ie.fiscalFlag = fiscalFlag;
            // Both settings are read once, when the editor is created, so changing the UI settings
            // afterwards does not affect an editor that already exists.
            ie.setCashierEvents(AppContext.getUiSettings().isCashierEvents());
            ie.stockCheck = AppContext.getUiSettings().isLinkedItems();
            
            return ie;
            
        } catch (CheckedFault fault) {
            AppContext2.getLogger().log(Level.INFO, "", fault);
            throw new PosException(ErrorCode.ITEM_NUMER_OUT_OF_RANGE, fault, new Integer(itemIndex).toString());
        }

    }

    /**
     * Builds the helper editor that buildLoyaltyItems passes to FiscalContext for the loyalty
     * scheme. It wraps items that are already prepared and loads no rows. itemIndex is 0 and
     * newItem is false. The discount fields stay NONE and Amounts.ZERO, and zeroAllowed stays
     * false.
     */
    private static ReceiptLine createWithComponents(DocumentHeaderSource itemList, ReceiptEditor receiptDocument, Dataset receiptHolder, RowSource rowSource, ReceiptItem currentItem, ReceiptItem[] componentItems, ReceiptItem[] mandatorysItems, boolean defaultService, FiscalVerifier fiscalVerifier, DocumentState2 documentGuard, boolean printable, boolean requireOpen, pl.com.galnolix.cashierevents.EventSink eventSink, ItemRegistry itemRegistry, PriceCalculator priceCalculator, TaxService taxService, StockLocker lotSource, boolean useLocalDiscounts, boolean calcDiscount, boolean decodeSpec, boolean tagged, boolean lotsEnabled, boolean priceLocked, pl.com.galnolix.pcpos7.application.main.LoyaltyMode loyaltyMode, LotSelectMode lotSelectMode, String customerCode, boolean fiscalFlag) {
        ItemEditorFactory ie = new ItemEditorFactory(documentGuard, eventSink, lotSource);
        ie.itemList = itemList;
        ie.receiptDocument = receiptDocument;

        ie.currentItem = currentItem;
        ie.originalItem = (ReceiptItem) currentItem.copy(true);
        ie.componentItems = componentItems;
        ie.mandatoryItems = mandatorysItems;
        ie.componentCopies = componentItems;
        ie.mandatoryCopies = mandatorysItems;
        ie.itemIndex = 0;
        ie.receiptHolder = receiptHolder;
        ie.newItem = false;
        ie.defaultService = defaultService;
        ie.allowPrice = decodeSpec;
        ie.tagged = tagged;
        ie.fiscalVerifier = fiscalVerifier;
        ie.printable = printable;
        ie.lotsEnabled = lotsEnabled;
        ie.lotSelectMode = lotSelectMode;
        ie.requireOpen = requireOpen;
        ie.calcDiscount = calcDiscount;
        ie.itemRegistry = itemRegistry;
        ie.priceCalculator = priceCalculator;
        ie.taxService = taxService;
        ie.rowSource = rowSource;
        ie.priceLocked = priceLocked;
        ie.loyaltyMode = loyaltyMode;
        ie.customerCode = customerCode;
        ie.fiscalFlag = fiscalFlag;
        ie.setCashierEvents(AppContext.getUiSettings().isCashierEvents());
        ie.stockCheck = AppContext.getUiSettings().isLinkedItems();
        return ie;
    }

    /**
     * Starts a new line from the itemList.createItem() template. Component, mandatory and copy
     * arrays are null here, so code that loops over them must check for null first. useLast selects
     * commitReset and buildLoyaltyItems instead of the standard paths. earseFiscal is stored as
     * requireOpen and erasePrints as readOnlyFlag.
     */
    static ReceiptLine createNew(DocumentHeaderSource itemList, ReceiptEditor receiptDocument, Dataset receiptHolder, RowSource rowSource, boolean useLast, boolean defaultService, FiscalVerifier fiscalVerifier, DocumentState2 documentGuard, boolean printable, boolean earseFiscal, pl.com.galnolix.cashierevents.EventSink eventSink, ItemRegistry itemRegistry, PriceCalculator priceCalculator, TaxService taxService, StockLocker lotSource, boolean useCurrentDiscounts, boolean useLocalDiscounts, boolean decodeSpec, boolean useTags, boolean useLots, boolean zeroAllowed, boolean priceLocked, boolean presentFlag, pl.com.galnolix.pcpos7.application.main.LoyaltyMode loyaltyMode, LotSelectMode lotSelectMode, String customerCode, boolean fiscalFlag, boolean erasePrints) {

        ItemEditorFactory ie = new ItemEditorFactory(documentGuard, eventSink, lotSource);
        // The template becomes the live item, and its copy(true) becomes originalItem. unlockStock
        // later compares the main item's quantity with the template's quantity.
        ReceiptItem template = itemList.createItem();
        ie.isNewRecord = useLast;
        ie.itemList = itemList;
        ie.receiptDocument = receiptDocument;

        ie.currentItem = template;
        ie.originalItem = (ReceiptItem) template.copy(true);
        ie.componentItems = null;
        ie.mandatoryItems = null;
        ie.componentCopies = null;
        ie.mandatoryCopies = null;
        ie.extraItems = new ArrayList<>();
        ie.itemIndex = 0;
        ie.receiptHolder = receiptHolder;
        // A new line makes the build add rows instead of rewriting them, and makes acceptItems run
        // printItems and send the new-line event.
        ie.newItem = true;
        ie.defaultService = defaultService;
        ie.allowPrice = decodeSpec;
        ie.tagged = useTags;
        ie.fiscalVerifier = fiscalVerifier;
        ie.printable = printable;
        ie.requireOpen = earseFiscal;
        ie.lotsEnabled = useLots;
        ie.lotSelectMode = lotSelectMode;
        ie.calcDiscount = useLocalDiscounts;
        ie.zeroAllowed = zeroAllowed;
        ie.itemRegistry = itemRegistry;
        ie.priceCalculator = priceCalculator;
        ie.taxService = taxService;
        ie.rowSource = rowSource;
        ie.priceLocked = priceLocked;
        ie.presentFlag = presentFlag;
        ie.loyaltyMode = loyaltyMode;
        ie.customerCode = customerCode;
        ie.fiscalFlag = fiscalFlag;
        ie.setCashierEvents(AppContext.getUiSettings().isCashierEvents());
        ie.stockCheck = AppContext.getUiSettings().isLinkedItems();
        ie.readOnlyFlag = erasePrints;
        return ie;
    }

    /**
     * The same as the first create overload, but the caller chooses loadComponents. When it is
     * false, createFromIndex keeps the row at itemIndex as the main item with no sub-items.
     */
    static ReceiptLine create(DocumentHeaderSource itemList, ReceiptEditor receiptDocument, Dataset receiptHolder, RowSource rowSource, int itemIndex, boolean defaultService, FiscalVerifier fiscalVerifier, DocumentState2 documentGuard, boolean printable, boolean requireOpen, pl.com.galnolix.cashierevents.EventSink eventSink, ItemRegistry itemRegistry, PriceCalculator priceCalculator, TaxService taxService, StockLocker lotSource, boolean useLocalDiscounts, boolean calcDiscount, boolean decodeSpec, boolean tagged, boolean loadComponents, boolean lotsEnabled, boolean zeroAllowed, boolean priceLocked, pl.com.galnolix.pcpos7.application.main.LoyaltyMode loyaltyMode, LotSelectMode lotSelectMode, String customerCode, boolean fiscalFlag) throws PosException {
        return createFromIndex(itemList, receiptDocument, receiptHolder, rowSource, itemIndex, defaultService, fiscalVerifier, documentGuard, printable, requireOpen, eventSink, itemRegistry, priceCalculator, taxService, lotSource, useLocalDiscounts, calcDiscount, decodeSpec, tagged, loadComponents, lotsEnabled, zeroAllowed, priceLocked, loyaltyMode, lotSelectMode, customerCode, fiscalFlag);
    }

    /**
     * Told apart from the other overloads by its boolean useLast where they take an int itemIndex.
     * It forwards every argument to createNew.
     */
    static ReceiptLine create(DocumentHeaderSource itemList, ReceiptEditor receiptDocument, Dataset receiptHolder, RowSource rowSource, boolean useLast, boolean defaultService, FiscalVerifier fiscalVerifier, DocumentState2 documentGuard, boolean printable, boolean earseFiscal, pl.com.galnolix.cashierevents.EventSink eventSink, ItemRegistry itemRegistry, PriceCalculator priceCalculator, TaxService taxService, StockLocker lotSource, boolean useCurrentDiscounts, boolean useLocalDiscounts, boolean decodeSpec, boolean useTags, boolean useLots, boolean zeroAllowed, boolean priceLocked, boolean presentFlag, pl.com.galnolix.pcpos7.application.main.LoyaltyMode loyaltyMode, LotSelectMode lotSelectMode, String customerCode, boolean fiscalFlag, boolean erasePrints) {
        return createNew(itemList, receiptDocument, receiptHolder, rowSource, useLast, defaultService, fiscalVerifier, documentGuard, printable, earseFiscal, eventSink, itemRegistry, priceCalculator, taxService, lotSource, useCurrentDiscounts, useLocalDiscounts, decodeSpec, useTags, useLots, zeroAllowed, priceLocked, presentFlag, loyaltyMode, lotSelectMode, customerCode, fiscalFlag, erasePrints);
    }

    @SneakyThrows
    @Override
    public ProductProperties getProductProperties() {
        if (productProperties == null) {
            try {
                productProperties = new ReceiptItemEditor(this);
            } catch (SetupException propertyEx) {
                throw new PosException(ErrorCode.ITEM_PRODUCT_PROPERTY_CREATION_ERROR, propertyEx);
            }
        }
        return productProperties;

    }

    @Override
    public ReceiptItem getItem() {
        return currentItem;
    }

    @Override
    public Amount getQuantity() {
        return currentItem.getQuantity();
    }

    /**
     * Sets one item's quantity after its checks. A product with isFuel() on an existing line (not
     * newItem) that has a non-empty comment (getNote(), what getComment returns) may change quantity
     * only when isEditable() holds. The quantity must then pass the precision check
     * getQuantityUnit().accepts(quan). Stock is checked before item.setQuantity(quan), so a failed
     * check leaves the old quantity in place.
     */
    void setItemQuantity(ReceiptItem item, Amount quan) throws PosException {
        // Rounding to three places happens first, so the fuel check, the precision check,
        // checkStock and setQuantity all see the rounded value.
        quan = quan.round(3);
        try {
            if (item.getProductInfo().isFuel()) {
                if (!newItem) {
                    if (item.getNote().length() != 0) {
                        if (!item.isEditable()) {
                            throw new PosException(ErrorCode.ITEM_SET_QUANTITY_PETROL_NOT_ALLOWED);
                        }
                    }
                }
            }
            if (item.getProductInfo().getQuantityUnit().accepts(quan) == false) {
                throw new PosException(ErrorCode.ITEM_QUANTITY_PRECISSION_NOT_COMPATIBLE);
            } else {
                try {
                    ItemKey itemKey = item.getProductInfo().getKey();
                    // isGastroSet() here asks about currentItem, not item. So when the editor's
                    // main item is a set, its components and mandatory items also skip the stock
                    // check.
                    boolean check_stock = true;
                    if (item.getProductInfo().isService()) {
                        check_stock = false;
                    } else if (item.getProductInfo().isPrepaid()) {
                        check_stock = false;
                    } else if (isGastroSet()) {
                        check_stock = false;
                    }
                    // A GASTROSET item is checked against stock only when its getSetInfo().isRecipe() holds.
                    if (item.getProductInfo().getProductType() == ProductType.GASTROSET) {
                        if (!item.getProductInfo().getSetInfo().isRecipe()) {
                            check_stock = false;
                        }
                    }
                    if (check_stock) {
                        Amount currentQuan = item.getQuantity();
                        // checkStock takes the new quantity as its currentQuan and the item's
                        // present quantity as its prevQuan, so in YES mode only the difference is
                        // locked.
                        checkStock(itemKey, quan, currentQuan);
                    }
                    item.setQuantity(quan);
                    
                } catch (CheckedFault fault) {
                    // Faults from the stock part are reported as ITEM_PRODUCT_NOT_FOUND. The outer
                    // ITEM_SET_QUANTITY_ERROR therefore covers only faults from the fuel check and
                    // the quantity unit lookup.
                    throw new PosException(ErrorCode.ITEM_PRODUCT_NOT_FOUND, fault);
                }
            }
        } catch (CheckedFault fault) {
            throw new PosException(ErrorCode.ITEM_SET_QUANTITY_ERROR, fault);
        } catch (StockException stockEx) {
            // A refused lock or a shortage from checkStock becomes STOCK_QUANTITY_TOO_SMALL and
            // keeps the StockException as its cause, with the available amount in its text.
            throw new PosException(ErrorCode.STOCK_QUANTITY_TOO_SMALL, stockEx);
        }

    }

    @Override
    public void setQuantity(Amount quan) throws PosException {

        // No-op while documentGuard.isLocked() holds. The same guard opens setPrice, setUnitPrice,
        // updatePrice and applyDiscountToItem.
        if (documentGuard.isLocked()) {
            return;
        }

        // The limit check runs before any lot is reserved or released, so an entry over the limit
        // changes nothing.
        if (quan.compareTo(receiptDocument.getMaxQuantityInputValue()) > 0) {
            throw new PosException(ErrorCode.ENTERED_ITEM_QUANTITY_TOO_BIG);
        }

        // With lots enabled, quantity.isNegative() decides between the two paths. When it holds,
        // releaseLots gives back quantity.negate() and the item keeps the lots it returns.
        // Otherwise more lots are allocated, but only for an item whose getStoredData() is null or on a
        // WydaniePrezentu document. setLotsChanging(true) stays set on the item until the end of
        // the method.
        if (lotsEnabled) {
            // quantity is the change against the current value. For example, going from 5 to 3
            // gives -2, so releaseLots(2) runs. Going from 3 to 5 allocates 2 more.
            Amount quantity = quan.subtract(getQuantity());
            if (quantity.isNegative()) {
                Lot[] lots = releaseLots(quantity.negate());
                currentItem.setLots(lots);
            } else {
                try {
                    if (!lotsEnabled) {
                    } else {
                        if (currentItem.getStoredData() == null || receiptDocument.getDocumentType() == PresentType.WydaniePrezentu) {
                            // The lot label is empty and the preselected set is a fresh empty one,
                            // so allocateLots applies the lots it finds in sorted order, or asks
                            // the selector.
                            Amount newQuantity = allocateLots(currentItem.getProductInfo(), "", quantity, lotSelector, new HashSet<String>(), requireLot);
                            // Only a selector-driven allocation returns a total other than
                            // Amounts.ZERO, and that total replaces the entered quantity. A
                            // null result, or one for which isZero() holds, leaves quan as
                            // entered.
                            if (newQuantity != null && !newQuantity.isZero()) {
                                quan = newQuantity;
                            }
                        }
                    }
                } catch(PosException posFns)
                {
                    // The two no-selection codes are rethrown unchanged, so the caller can tell
                    // that the cashier refused. Every other PosException and any other Throwable
                    // become ITEM_LOT_UNSUFFICIENT_QUANTITY.
                    if(posFns.getCode() == ErrorCode.ITEM_LOT_NO_SELECTED_NO_ACCEPTED || posFns.getCode() == ErrorCode.ITEM_LOT_NO_SELECTED)
                    {
                        throw posFns;
                    }
                    throw new PosException(ErrorCode.ITEM_LOT_UNSUFFICIENT_QUANTITY, posFns);
                } catch (Throwable posExc2) {
                    throw new PosException(ErrorCode.ITEM_LOT_UNSUFFICIENT_QUANTITY, posExc2);
                }
            }
            currentItem.setLotsChanging(true);
        }

        // Must be read before setItemQuantity changes the item at 351, because the mandatory items
        // are rescaled against it at 376. A value that compares equal to Amounts.ZERO is
        // replaced with Amounts.ONE before that use.
        Amount previousQuantity = getQuantity();
        if (previousQuantity.compareTo(Amounts.ZERO) == 0) {
            previousQuantity = Amounts.ONE;
        }

        // The main item is changed first. A stock or precision error on a component or mandatory
        // item below is thrown after the main item already has its new quantity.
        setItemQuantity(currentItem, quan);

        // null only on editors from createNew. An empty array from createFromIndex makes the loop
        // run zero times.
        if (componentItems != null) {
            for (int o = 0; o < componentItems.length; o++) {
                Amount temp = quan;
                try {
                    // The component's quantity is derived from quan only when its getMultiplier()
                    // differs from Amounts.ONE; otherwise it gets quan unchanged.
                    if (componentItems[o].getMultiplier().compareTo(Amounts.ONE) != 0) {
                        temp = quan.divide(componentItems[o].getMultiplier(), 4);
                        // The unit's scale picks the rounding. Scale 1 and 2 become round(1) and
                        // round(2) with Rounding.DOWN, and any other scale s is passed as
                        // round(-s). For example, quan 6 with multiplier 4 gives 1.5 before
                        // rounding.
                        int scale = componentItems[o].getProductInfo().getQuantityUnit().getScale();
                        if (scale == 1) {
                            scale = -1;
                        } else if (scale == 2) {
                            scale = -2;
                        }
                        temp = temp.round(-1 * scale, Rounding.DOWN);
                    }
                } catch (Throwable ignored) {
                }
                setItemQuantity(componentItems[o], temp);
            }
        }

        try {
            // Mandatory items keep their own quantity when the main item is a GASTROSET whose
            // getSetInfo().isRecipe() holds. Otherwise each is rescaled from its current quantity,
            // previousQuantity and the new quan. Any Throwable, a stock error included, surfaces
            // as ITEM_PRODUCT_NOT_FOUND.
            if (mandatoryItems != null && !(currentItem.getProductInfo().getProductType() == ProductType.GASTROSET && currentItem.getProductInfo().getSetInfo().isRecipe())) {
                for (int o = 0; o < mandatoryItems.length; o++) {
                    // Each mandatory item keeps its ratio to the main item. For example, a
                    // mandatory quantity of 2 with the main item going from 1 to 3 gives 2 / 1 * 3
                    // = 6. A mandatory quantity of 6 with the main item going from 4 to 2 gives
                    // 1.5 * 2 = 3.
                    Amount temp = (mandatoryItems[o].getQuantity().divide(previousQuantity, 4)).multiply(quan);
                    setItemQuantity(mandatoryItems[o], temp);
                }
            }
        } catch (Throwable thr) {
            throw new PosException(ErrorCode.ITEM_PRODUCT_NOT_FOUND, thr);
        }

        if (lotsEnabled) {
            // Not reached when setItemQuantity or the mandatory loop throws, and the item then
            // keeps setLotsChanging(true).
            currentItem.setLotsChanging(false);
        }
    }

    @Override
    public Amount getUnitPrice() {
        return currentItem.getUnitPrice();
    }

    public void applyBase(Amount baseValue) {
        currentItem.setBasePrice(baseValue);
    }

    @Override
    public Amount getNetPrice() {
        // Returns the same value as getUnitPrice.
        return currentItem.getUnitPrice();
    }

    @Override
    public Amount getGrossValue() {
        return currentItem.getGrossValue();
    }

    /**
     * Rejects prices above the getMaxPriceInputValue() limit. A locked price on an item for which
     * isUnitPriceFixed() holds is written directly, without canEditPrice. Otherwise the write
     * needs canEditPrice. setCashValue() is called only when the old net price and the new one
     * differ after round(2).
     */
    @Override
    public void setPrice(Amount price) throws PosException, DiscountException {
        if (documentGuard.isLocked()) {
            return;
        }

        if (price.compareTo(receiptDocument.getMaxPriceInputValue()) > 0) {
            throw new PosException(ErrorCode.ENTERED_ITEM_PRICE_TOO_BIG);
        }
        try {
            // This shortcut also skips the setCashValue update that the normal path makes when the
            // price changes.
            if (priceLocked && currentItem.isUnitPriceFixed()) {
                currentItem.setSalePrice(price.round(2));
                return;
            }
            if (!canEditPrice()) {
                return;
            }
            // The old price is read before setSalePrice so the comparison sees the previous value.
            // For example, changing 10.00 to 12.50 also stores 12.50 as the cash value, while
            // setting 10.00 again leaves the cash value alone.
            Amount oldPrice = currentItem.getUnitPrice();
            currentItem.setSalePrice(price.round(2));
            if (oldPrice.round(2).compareTo(price.round(2)) != 0) {
                currentItem.setCashValue(price.round(2));
            }
        } catch (DiscountException discountEx) {
            throw discountEx;
        } catch (Exception ex) {
            throw new PosException(ErrorCode.ITEM_SET_PRICE_ERROR, ex);
        }

    }

    /**
     * Derives a new quantity for setUnitPrice from a unit price. The discount comes from the
     * document (getReceiptDiscount()) when hasReceiptDiscount() holds and the item lacks isDefaultDiscount();
     * otherwise it comes from the item itself. Only for RATE discounts in the document case is the
     * percent combined with the product's getDiscountPercent(). A non-RATE discount returns null
     * when the net price satisfies isZero(), and setUnitPrice then keeps the quantity.
     */
    private Amount computePrice(Amount newPrice) throws PosException {
        try {
            Amount value = currentItem.getUnitPrice();
            DiscountInfo info = null;
            if (receiptDocument.hasReceiptDiscount() && !currentItem.isDefaultDiscount()) {
                info = receiptDocument.getReceiptDiscount();
            } else {
                info = currentItem.getDiscountInfo();
            }

            if (info.getType() == DiscountType.RATE) {
                Amount percent = info.getAmount();
                if (receiptDocument.hasReceiptDiscount() && !currentItem.isDefaultDiscount()) {
                    percent = percent.add(currentItem.getProductInfo().getDiscountPercent());
                }
                return PriceCalculator2.calculateQuantity(percent, value, newPrice, currentItem.getProductInfo().getQuantityUnit(), currentItem.getPriceMode());
            } else {
                if (value.isZero()) {
                    return null;
                }
                // Without a rate, the quantity is the wanted value divided by the unit price and
                // rounded by the quantity unit. For example, a unit price of 4.00 and a wanted
                // value of 10.00 give 2.5 before the unit's rounding.
                value = newPrice.divide(value, 4);
                return currentItem.getProductInfo().getQuantityUnit().round(value);
            }
        } catch (Exception ex) {
            throw new PosException(ErrorCode.ITEM_SET_PRICE_ERROR, ex);
        }

    }

    private Amount computeReversePrice(Amount newValue) throws PosException {
        try {
            Amount value = currentItem.getUnitPrice();
            DiscountInfo info = null;
            if (receiptDocument.hasReceiptDiscount() && !currentItem.isDefaultDiscount()) {
                info = receiptDocument.getReceiptDiscount();
            } else {
                info = currentItem.getDiscountInfo();
            }

            if (info.getType() == DiscountType.RATE) {
                Amount percent = info.getAmount();
                if (receiptDocument.hasReceiptDiscount() && !currentItem.isDefaultDiscount()) {
                    percent = percent.add(currentItem.getProductInfo().getDiscountPercent());
                }
                return PriceCalculator2.calculate(percent, value, currentItem.getRoundingStep(), newValue, currentItem.getPriceMode()).getValue();
            } else {
                if (value.isZero()) {
                    throw new PosException(ErrorCode.ITEM_SET_PRICE_ERROR);
                }
                return (value.multiply(newValue)).round(2);
            }
        } catch (Exception ex) {
            throw new PosException(ErrorCode.ITEM_SET_PRICE_ERROR, ex);
        }

    }

    /**
     * Quantity first, then setRequestedValue(price). Every failure, a stock error from
     * setItemQuantity included, becomes ITEM_SET_PRICE_ERROR.
     */
    @Override
    public void setUnitPrice(Amount price) throws PosException {
        if (documentGuard.isLocked()) {
            return;
        }

        try {
            // The quantity that brings the line to the given value. A null result, when the unit
            // price is zero on a non-RATE discount, leaves the quantity as it is.
            Amount quantity = computePrice(price);
            if (quantity != null) {
                setItemQuantity(currentItem, quantity);
            }

            // The requested value is stored even when the quantity did not change. setDiscount,
            // applyItemDiscount and resetDiscount later pass it back in here to derive the
            // quantity again.
            currentItem.setRequestedValue(price);
        } catch (Exception ex) {
            throw new PosException(ErrorCode.ITEM_SET_PRICE_ERROR, ex);
        }

    }

    /**
     * Writes a sale price rounded to two places. The check here is canEditDiscount rather than
     * canEditPrice. Unlike setPrice, it checks no upper limit and never touches the cash value.
     */
    void updatePrice(Amount price) throws PosException {
        if (documentGuard.isLocked()) {
            return;
        }

        try {
            if (!canEditDiscount()) {
                return;
            }

            currentItem.setSalePrice(price.round(2));
        } catch (Exception ex) {
            throw new PosException(ErrorCode.ITEM_SET_PRICE_ERROR, ex);
        }

    }

    @Override
    public Amount getSumValue() {
        return currentItem.getRoundedValue();
    }

    /**
     * Reczna zmiana wartosci linii.
     *
     * @param value
     */
    @Override
    public void setLineValue(Amount value) {
        currentItem.setLineValue(value);
    }

    @Override
    public boolean hasLoyaltyRule() {
        // Returns whether the item is marked with a default discount, which the default branches
        // of the discount paths set through setDefaultDiscount.
        return currentItem.isDefaultDiscount();
    }

    @Override
    public DiscountInfo getDiscount() {
        return currentItem.getDiscountInfo();
    }

    /**
     * Sprawdza, czy mozna edytowac cene
     */
    final boolean canEditPrice() {
        boolean result = false;
        try {

            // Without a receipt discount, only the product's isPriceEditable() counts. With one, a
            // loyalty scheme must exist and allow price edits, and then either price editing or
            // discounts on the product are enough. A receipt discount without a scheme gives
            // false, and so does any CheckedFault.
            if (receiptDocument.hasReceiptDiscount() == false) {
                if (currentItem.getProductInfo().isPriceEditable()) {
                    result = true;
                }
            } else if (receiptDocument.getLoyaltyScheme() != null) {
                if (receiptDocument.getLoyaltyScheme().isPriceEditable()) {
                    if (currentItem.getProductInfo().isPriceEditable() || currentItem.getProductInfo().isDiscountAllowed()) {
                        result = true;
                    }
                }
            }

        } catch (CheckedFault fault) {
        }

        return result;
    }

    /**
     * Sprawdza, czy mozna edytowac rabat
     */
    final boolean canEditDiscount() {
        boolean result = false;
        try {
            // The result is true when any one of these holds: the price is editable; allowReset
            // was called and the product allows discounts; or the document has a receipt discount
            // and the product allows discounts. A CheckedFault keeps whatever was decided before
            // it.
            if (currentItem.getProductInfo().isPriceEditable()) {
                result = true;
            }

            if (resetAllowed && currentItem.getProductInfo().isPriceEditable() == false && currentItem.getProductInfo().isDiscountAllowed()) {
                result = true;
            } else if (receiptDocument.hasReceiptDiscount() && currentItem.getProductInfo().isDiscountAllowed()) {
                result = true;
            }
        } catch (CheckedFault fault) {
        }
        return result;
    }

    private void applyDiscount(ReceiptItem item, DiscountType type, Amount value, boolean useDefault) throws PosException {
        try {
            // The set test reads currentItem, not item, so a call with another item, such as the
            // copy that buildLoyaltyItems passes, is routed by the editor's main item. Any
            // Throwable becomes DISCOUNT_NOT_POSSIBLE_FOR_SOME_ITEMS carrying only its message.
            if (currentItem.getProductInfo().getProductType() == ProductType.GASTROSET && currentItem.getProductInfo().getSetInfo().isRecipe() == false) {
                //Dla setu opcjonalnego rabat nakladamy na poszczegolne elementy
                applyGastroDiscount(item, type, value, useDefault);
            } else {
                //Dla pozostalych typow produktow rabat calej pozycji zostaje naniesiony na indeks pozycji
                applyStandardDiscount(item, type, value, useDefault);
            }
        } catch (Throwable thr) {
            throw new PosException(ErrorCode.DISCOUNT_NOT_POSSIBLE_FOR_SOME_ITEMS, thr.getMessage());
        }
    }

    @SneakyThrows
    private void applyGastroDiscount(ReceiptItem item, DiscountType type, Amount value, boolean useDefault) {
        DiscountException exc = null;
        // When the price is not editable, the discount is stored only if allowsDiscounts() holds,
        // useDefault or isDefaultDiscount() holds, and canEditDiscount allows it. Errors from applying it are
        // swallowed, and the method always returns here.
        if (canEditPrice() == false) {
            if (receiptDocument.allowsDiscounts()) {
                // The condition comes down to this: useDefault is true, or the item is already
                // marked default. A plain discount on a line that is not marked default is
                // therefore dropped here.
                if (useDefault || (useDefault == false && currentItem.isDefaultDiscount())) {
                    if (canEditDiscount()) {
                        // def is read before item.setDefaultDiscount(useDefault) runs, so the
                        // recalculate() call below depends on the state the item had before
                        // this call.
                        boolean def = currentItem.isDefaultDiscount();
                        discountType = type;
                        discountValue = value;
                        item.setDefaultDiscount(useDefault);
                        try {
                            for (int o = 0; o < mandatoryItems.length; o++) {
                                applyDiscountToItem(mandatoryItems[o], discountType, discountValue);
                            }
                        } catch (DiscountException discException) {
                        }
                        // A full recalculation runs only when a zero, non-default discount
                        // replaces a default one. For example, the item had a default RATE and the
                        // call passes value 0 with useDefault false.
                        if (value.isZero() && !useDefault && def) {
                            receiptDocument.recalculate();
                        }
                    }
                }
            }
            return;
        }
        try {
            for (int o = 0; o < mandatoryItems.length; o++) {
                ReceiptItem temp = mandatoryItems[o];
                if (canEditPrice()) {
                    applyDiscountToItem(temp, type, value);
                }
            }
        } catch (DiscountException discountEx) {
            exc = discountEx;
        }
        if (exc != null) {
            throw exc;
        }
    }

    /**
     * The same gating as applyGastroDiscount, but the discount goes on item itself. A
     * DiscountException from the default branch is swallowed, and one from the editable-price
     * branch is rethrown after the attempt.
     */
    @SneakyThrows
    private void applyStandardDiscount(ReceiptItem item, DiscountType type, Amount value, boolean useDefault) {
        DiscountException exc = null;
        if (canEditPrice() == false) {
            if (receiptDocument.allowsDiscounts()) {
                if (useDefault || (useDefault == false && currentItem.isDefaultDiscount())) {
                    if (canEditDiscount()) {
                        boolean def = currentItem.isDefaultDiscount();
                        discountType = type;
                        discountValue = value;
                        item.setDefaultDiscount(useDefault);
                        try {
                            applyDiscountToItem(item, discountType, discountValue);
                        } catch (DiscountException discException) {
                        }
                        if (value.isZero() && !useDefault && def) {
                            receiptDocument.recalculate();
                        }
                    }
                }
            }
            return;
        }
        // With an editable price, the discount is applied directly, with no allowsDiscounts check.
        // The default flag and the discountType and discountValue fields are left as they were.
        try {
            applyDiscountToItem(item, type, value);
        } catch (DiscountException discountEx) {
            exc = discountEx;
        }
        if (exc != null) {
            throw exc;
        }
    }

    @SneakyThrows
    @Override
    public void setDiscount(DiscountType type, Amount value, boolean useDefault, DiscountSource discountSource) throws DiscountException {

        // Documents of type PrzyjecieOpakowan and WydaniePrezentu refuse every discount with
        // DISCOUNT_TYPE_CANNOT_BE_CHANGED, before any limit or scheme check.
        if (receiptDocument.getDocumentType() != PresentType.PrzyjecieOpakowan && receiptDocument.getDocumentType() != PresentType.WydaniePrezentu) {
            DiscountException exc = null;
            if (useDefault && type == DiscountType.RATE) {
                try {
                    Amount percents[] = currentItem.getProductInfo().getDiscountLimits();

                    // The product's getDiscountLimits() is used as a two-element range only when it
                    // has exactly two entries. A default RATE outside the range is clamped to the
                    // nearer bound and applied. DISCOUNT_PERCENT_OUT_OF_LIMITS is thrown only at
                    // the end, so the caller gets the error even though the clamped discount took
                    // effect.
                    if (percents.length == 2) {
                        if (value.compareTo(percents[0]) < 0) {
                            value = percents[0];
                            exc = new DiscountException(DiscountErrorCode.DISCOUNT_PERCENT_OUT_OF_LIMITS);
                        }
                        // For example, limits of 5 and 20 with a default RATE of 30 apply 20 and
                        // then throw DISCOUNT_PERCENT_OUT_OF_LIMITS at the end. A CheckedFault
                        // while reading the limits leaves the value as given.
                        if (value.compareTo(percents[1]) > 0) {
                            value = percents[1];
                            exc = new DiscountException(DiscountErrorCode.DISCOUNT_PERCENT_OUT_OF_LIMITS);
                        }
                    }

                } catch (CheckedFault fault) {
                }
            }
            // A default discount under a loyalty scheme (getLoyaltyScheme()) is allowed when hasReceiptDiscount()
            // is false or getLoyaltyScheme().isPriceEditable() holds. It is registered for the main tax rate and
            // for each mandatory item's rate. Otherwise DISCOUNT_ALREADY_SET_FOR_CUSTOMERCARD.
            if (useDefault && receiptDocument.getLoyaltyScheme() != null) {
                if (!receiptDocument.hasReceiptDiscount() || receiptDocument.getLoyaltyScheme().isPriceEditable()) {
                    try {
                        // The key for the main item is getTaxRateId(), the main record's
                        // getCount(). Each mandatory item is registered under its own record's
                        // getCount().
                        receiptDocument.getLoyaltyScheme().setRateDiscount(getTaxRateId(), DiscountFactory.create(type, value), discountSource);

                        for (int o = 0; mandatoryItems != null && o < mandatoryItems.length; o++) {
                            receiptDocument.getLoyaltyScheme().setRateDiscount(mandatoryItems[o].getRecord().getCount(), DiscountFactory.create(type, value), discountSource);
                        }
                        if (autoAdjust) {
                            receiptDocument.recalculate();
                        }
                    } catch (LoyaltyException loyaltyEx) {
                        throw new PosException(ErrorCode.DISCOUNT_TYPE_CANNOT_BE_CHANGED, loyaltyEx);
                    }
                } else {
                    throw new PosException(ErrorCode.DISCOUNT_ALREADY_SET_FOR_CUSTOMERCARD);
                }
            } else {
                // Non-default discounts, and default ones without a loyalty scheme, take the
                // product-type route through applyDiscount and its editability checks.
                applyDiscount(currentItem, type, value, useDefault);
            }
            try {
                // setUnitPrice runs again with the stored requested value, so the quantity is
                // derived again under the new discount. Any failure there is ignored.
                setUnitPrice(currentItem.getRequestedValue());
            } catch (Exception ex) {
            }
            if (exc != null) {
                throw exc;
            }
        } else {
            throw new PosException(ErrorCode.DISCOUNT_TYPE_CANNOT_BE_CHANGED);
        }
        
    }

    /** The same as setDiscount, for the callers that give the value first. */
    void setDiscount(Amount value, DiscountType type, boolean useDefault, DiscountSource discountSource) throws DiscountException {
        setDiscount(type, value, useDefault, discountSource);
    }

    /**
     * A DiscountException is printed and not rethrown, so the caller cannot tell whether clearing
     * worked.
     */
    void clearDiscount() {
        try {
            currentItem.clearDiscount();
        } catch (DiscountException discountEx) {
            discountEx.printStackTrace();
        }
    }

    /**
     * Returns silently when the discount is not editable, or when allowsDiscounts() holds and the
     * item already has isDefaultDiscount(). Only an optional-recipe set (getSetInfo().isRecipe() false) sends the discount
     * to its mandatory items. DiscountException is swallowed.
     */
    void applyItemDiscount(DiscountType dType, Amount value) throws PosException {
        if (canEditDiscount() == false) {
            return;
        }

        if (receiptDocument.allowsDiscounts() && currentItem.isDefaultDiscount()) {
            return;
        }

        try {
            if (currentItem.getProductInfo().getProductType() == ProductType.GASTROSET && currentItem.getProductInfo().getSetInfo().isRecipe() == false) {
                for (int o = 0; o < mandatoryItems.length; o++) {
                    applyDiscountToItem(mandatoryItems[o], dType, value);
                }
            } else {
                applyDiscountToItem(currentItem, dType, value);
            }
        } catch (DiscountException discountEx) {
        } catch (Throwable thr) {
            throw new PosException(ErrorCode.DISCOUNT_NOT_POSSIBLE_FOR_SOME_ITEMS, thr.getMessage());
        }
        try {
            // As in setDiscount, the quantity is derived again from the stored requested value,
            // and failures are ignored.
            setUnitPrice(currentItem.getRequestedValue());
        } catch (Exception ex) {
        }
    }

    void addExtraCharge(Charge lis) {
        currentItem.addCharge(lis);
    }

    void clearPromotions() {
        currentItem.clearPromotions();
    }

    /**
     * A DiscountException from the item is printed and swallowed, and the promotion may then be
     * missing with no error for the caller.
     */
    void addPromotion(Promotion2 promotion) {
        try {
            currentItem.addPromotion(promotion);
        } catch (DiscountException discountEx) {
            discountEx.printStackTrace();
        }
    }

    ArrayList<Promotion2> getPromotions() {
        return currentItem.getPromotions();
    }

    ArrayList<Charge> getExtraCharges() {
        return currentItem.getCharges();
    }

    @Override
    public boolean hasPromotions() {
        if (currentItem.getPromotions().size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasSpecialPromotion() {
        // True as soon as one promotion's set name is in PromotionRegistry.getSpecialSets(). An
        // item with no promotions gives false.
        HashSet<String> sets = PromotionRegistry.getSpecialSets();
        for (Promotion2 pro : currentItem.getPromotions()) {
            if (sets.contains(pro.getSetName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeDiscounts() {
        try {
            currentItem.clearDiscounts();
        } catch (DiscountException discountEx) {
            discountEx.printStackTrace();
        }

    }

    /**
     * Clears to NONE and Amounts.ZERO on the main item, and also on the mandatory items of every
     * GASTROSET. Errors are printed, never thrown.
     */
    void resetDiscount() {

        discountType = DiscountType.NONE;
        discountValue = Amounts.ZERO;
        // The default flag is cleared before the discount is applied again. Unlike
        // applyItemDiscount, there is no canEditDiscount check here.
        currentItem.setDefaultDiscount(false);

        try {
            applyDiscountToItem(currentItem, discountType, discountValue);
            if (currentItem.getProductInfo().getProductType() == ProductType.GASTROSET) {
                for (int o = 0; o < mandatoryItems.length; o++) {
                    applyDiscountToItem(mandatoryItems[o], discountType, discountValue);
                }
            }
        } catch (DiscountException discountEx) {
            discountEx.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            setUnitPrice(currentItem.getRequestedValue());
        } catch (Exception ex) {
        }
    }

    @SneakyThrows
    private void applyDiscountToItem(ReceiptItem pos, DiscountType dType, Amount value) throws DiscountException {
        if (documentGuard.isLocked()) {
            return;
        }
        try {
            if (requireOpen == false && pos.getProductInfo().isGastroSet()) {
                return;
            }

            pos.setDiscount(dType, value);
        } catch (CheckedFault fault) {
            throw new PosException(ErrorCode.ITEM_SET_DISCOUNT_ERROR, fault);
        }

    }

    @Override
    public Amount getOriginalTotal() {
        return currentItem.getLineValue();
    }

    public Amount getFinalValue() {
        return currentItem.getFinalValue();
    }

    @Override
    public Amount getDiscountAmount() {
        return currentItem.getDiscountValue();
    }

    @Override
    public Amount getPromoValue() {
        return currentItem.getPromoValue();
    }

    @Override
    public Amount getRoundingValue() {
        return currentItem.getRoundingDifference();
    }

    @Override
    public String getItemCode() throws CheckedFault {
        return currentItem.getProductCode();
    }

    public String getName() {
        return currentItem.getCode();
    }

    @Override
    public Lot[] getLots() {
        return currentItem.getLots();
    }

    @Override
    public boolean isWeighted() {
        return currentItem.isWeighted();
    }

    void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // The main item, components and mandatory items get the flag. Extra items from lot
        // splitting are not changed.
        this.currentItem.setReadOnly(readOnly);
        if (componentItems != null) {
            for (int o = 0; o < componentItems.length; o++) {
                this.componentItems[o].setReadOnly(readOnly);
            }
        }

        if (mandatoryItems != null) {
            for (int o = 0; o < mandatoryItems.length; o++) {
                this.mandatoryItems[o].setReadOnly(readOnly);
            }
        }
    }

    @Override
    public ReceiptItem[] getComponents() {
        return componentItems;
    }

    @Override
    public boolean isGastroSet() {
        return currentItem.isGastroSet();
    }

    @Override
    public boolean hasComponents() {
        return currentItem.hasComponents();
    }

    /**
     * The main record's getCount(), used as the rate key when a default discount is registered
     * with the loyalty scheme.
     */
    int getTaxRateId() {
        return currentItem.getRecord().getCount();
    }

    /** The line was written to the receipt by acceptItems since it was taken. */
    private boolean accepted;

    /** The line that acceptItems wrote, which the commit of a new line registers after the template took its place. */
    private ReceiptItem acceptedItem;

    @Override
    public void rollback() {
        // Clearing accepted makes the next commit call acceptItems again. Stock locks, lot
        // reservations and busy are left as they are.
        accepted = false;
        receiptDocument.rollbackChange();
    }

    /**
     * Writes the line to the receipt unless acceptItems did, then ends its edit. busy is cleared
     * only when the commit path finishes without throwing.
     */
    @Override
    public void commit() throws PosException {
        if (!accepted) {
            acceptItems();
        }
        // accepted is cleared before the commit path runs, so if commitReset or commitStandard
        // throws, the next commit also calls acceptItems again and busy stays set.
        accepted = false;
        if (isNewRecord) {
            commitReset();
        } else {
            commitStandard();
        }
        setBusy(false);
    }

    /**
     * A prepaid product is registered in the document's prepaid context and an audit entry is
     * logged, with any failure there printed and ignored. Then come unlockStock and
     * releaseLots(null); an unlock error stops the method before the holder refresh.
     */
    private void commitStandard() throws PosException {
        try {
            if (currentItem.getProductInfo().isPrepaid()) {
                receiptDocument.getPrepaidContext().addPrepaid(this.getItemCode());
                AuditLog.instance.log(LogCategory.SCALE, AuditKind.ITEM_CHANGE, "");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        unlockStock();
        releaseLots(null);
        persisted = false;
        if (receiptHolder != null) {

            receiptHolder.refresh();

        }
        if (productProperties != null) {
            productProperties.getItemSetEditor().clear();
        }
    }

    /**
     * The prepaid check reads acceptedItem because buildLoyaltyItems has already replaced
     * currentItem with a new template. Afterwards the editor gets another template, index 0 and
     * newItem true, ready for the next line.
     */
    private void commitReset() throws PosException {
        try {
            if (acceptedItem.getProductInfo().isPrepaid()) {
                receiptDocument.getPrepaidContext().addPrepaid(acceptedItem.getProductCode());
                AuditLog.instance.log(LogCategory.SCALE, AuditKind.ITEM_CHANGE, "");
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        unlockStock();
        releaseLots(null);
        persisted = false;

        currentItem = itemList.createItem();
        itemIndex = 0;
        newItem = true;
        persisted = false;
    }

    private void checkStock(ItemKey ikey, Amount currentQuan, Amount prevQuan) throws PosException, StockException {

        // StockMode.NO and PrzyjecieOpakowan documents skip every check. lotStockChanged is reset
        // only after these two returns.
        if (AppContext2.getDataContext().getStockManager().getMode() == StockMode.NO) {
            return;
        }

        if (receiptDocument.getDocumentType() == PresentType.PrzyjecieOpakowan) {
            return;
        }
        lotStockChanged = false;
        // YES mode locks an amount derived from the new and previous quantities. When the lock is
        // refused the StockException text ends with the available amount from
        // manager.getAvailable(ikey).format(3).
        if (AppContext2.getDataContext().getStockManager().getMode() == StockMode.YES) {
            //sprawdzenie czy wystarczajaca ilosc produktu
            StockManager manager = AppContext2.getDataContext().getStockManager();
            // Only the difference is locked. For example, going from 2 to 5 locks 3, and going
            // from 2 to 1 locks -1. isQuantityEditable() is passed as the lock's third argument.
            Amount quantity = currentQuan.subtract(prevQuan);
            try {
                boolean result = manager.lock(ikey, quantity, isQuantityEditable());
                if (result == false) {
                    String errorText = Messages2.getBundle().getString("TReceiptItemEditor.Brak_wystarczajacej_ilosci_towaru_na_stanie_dostepny_stan") + manager.getAvailable(ikey).format(3);
                    StockException ex = new StockException(errorText);
                    throw ex;
                }
                // A tracked item whose available stock is negative after the lock sets
                // lotStockChanged, which isLotsChanged then reports.
                if (isStockTracked()) {
                    if (manager.getAvailable(ikey).isNegative()) {
                        lotStockChanged = true;
                    }
                }

            } catch (CashierException cashierEx) {
                throw new PosException(ErrorCode.ITEM_STOCK_LOCK_ERROR, cashierEx);
            }

        }
        // INFO mode locks nothing and compares the full new quantity, not the difference, with the
        // available amount. For example, 5 against an available 4 throws when the quantity is not
        // editable, and otherwise marks a tracked item through lotStockChanged.
        if (AppContext2.getDataContext().getStockManager().getMode() == StockMode.INFO) {
            StockManager manager = AppContext2.getDataContext().getStockManager();
            try {
                Amount quantity = manager.getAvailable(ikey);
                if (currentQuan.compareTo(quantity) == 1) {
                    if (!isQuantityEditable()) {
                        String errorText = Messages2.getBundle().getString("TReceiptItemEditor.Brak_wystarczajacej_ilosci_towaru_na_stanie_dostepny_stan") + quantity.format(3);
                        throw new StockException(errorText);
                    } else if (isStockTracked()) {
                        lotStockChanged = true;
                    }
                }
            } catch (CashierException cashierEx) {
                throw new PosException(ErrorCode.ITEM_STOCK_LOCK_ERROR, cashierEx);
            }
        }
    }

    /**
     * Only StockMode.YES holds locks. Products with isService() or isPrepaid(), or a key that
     * cannot be read, return before anything is unlocked, components included. The main item
     * unlocks an amount derived from its current and original quantity, and extra items unlock
     * their full quantity.
     */
    private void unlockStock() throws PosException {
        if (AppContext2.getDataContext().getStockManager().getMode() != StockMode.YES) {
            return;
        }
        StockManager manager = AppContext2.getDataContext().getStockManager();
        ItemKey ikey = null;
        try {
            ikey = currentItem.getProductInfo().getKey();
        } catch (CheckedFault fault) {
            return;
        }

        try {
            if (currentItem.getProductInfo().isService()) {
                return;
            } else if (currentItem.getProductInfo().isPrepaid()) {
                return;
            }
        } catch (CheckedFault fault) {
            return;
        }
        // For example, an original of 2 and a current quantity of 5 give lock(ikey, -3, true), and
        // a current quantity of 1 gives lock(ikey, 1, true). When every change went through
        // checkStock in YES mode, those locks add up to current minus original, and this call
        // locks the negation.
        Amount quantity = currentItem.getQuantity().subtract(originalItem.getQuantity()).negate();
        try {
            if (manager.lock(ikey, quantity, true) == false) {
                throw new PosException(ErrorCode.ITEM_STOCK_UNLOCK_ERROR);
            }
        } catch (CashierException cashierEx) {
            throw new PosException(ErrorCode.ITEM_STOCK_UNLOCK_ERROR, cashierEx);
        }

        //unlock extra items
        for (int o = 0; o < extraItems.size(); o++) {
            ItemKey eiKey = null;
            try {
                eiKey = extraItems.get(o).getProductInfo().getKey();
            } catch (CheckedFault fault) {
                // A key that cannot be read on an extra item returns at once. The main item's lock
                // has already been made, and the remaining extras, components and mandatory items
                // are skipped.
                return;
            }
            Amount eiQuantity = extraItems.get(o).getQuantity().negate();
            try {
                if (manager.lock(eiKey, eiQuantity, true) == false) {
                    throw new PosException(ErrorCode.ITEM_STOCK_UNLOCK_ERROR);
                }
            } catch (CashierException cashierEx) {
                throw new PosException(ErrorCode.ITEM_STOCK_UNLOCK_ERROR, cashierEx);
            }
        }
        //unlock components
        if (componentItems != null && componentCopies != null) {
            for (int o = 0; o < componentItems.length; o++) {
                ItemKey cKey = null;
                try {
                    cKey = componentItems[o].getProductInfo().getKey();
                } catch (CheckedFault fault) {
                    throw new PosException(ErrorCode.ITEM_PRODUCT_NOT_FOUND, fault);
                }

                Amount cQuantity = componentItems[o].getQuantity().subtract(componentCopies[o].getQuantity()).negate();
                try {
                    if (manager.lock(cKey, cQuantity, true) == false) {
                        throw new PosException(ErrorCode.ITEM_STOCK_UNLOCK_ERROR);
                    }
                } catch (CashierException cashierEx) {
                    throw new PosException(ErrorCode.ITEM_STOCK_UNLOCK_ERROR, cashierEx);
                }
            }
        }
        //unlock mandatories
        if (mandatoryItems != null && mandatoryCopies != null) {
            for (int o = 0; o < mandatoryItems.length; o++) {
                ItemKey cKey = null;
                try {
                    cKey = mandatoryItems[o].getProductInfo().getKey();
                } catch (CheckedFault fault) {
                    throw new PosException(ErrorCode.ITEM_PRODUCT_NOT_FOUND, fault);
                }

                Amount cQuantity = mandatoryItems[o].getQuantity().subtract(mandatoryCopies[o].getQuantity()).negate();
                try {
                    if (manager.lock(cKey, cQuantity, true) == false) {
                        throw new PosException(ErrorCode.ITEM_STOCK_UNLOCK_ERROR);
                    }
                } catch (CashierException cashierEx) {
                    throw new PosException(ErrorCode.ITEM_STOCK_UNLOCK_ERROR, cashierEx);
                }
            }
        }
    }

    /**
     * The ascending comparator is used only when every lot's getExpiryDate() is non-null; a single
     * null switches to DescLotComparator. An empty array sorts ascending.
     */
    private void sortLots(Lot[] lots) {
        boolean useAsc = true;
        for (int o = 0; o < lots.length; o++) {
            if (lots[o].getExpiryDate() == null) {
                useAsc = false;
                break;
            }
        }
        Comparator comparator = null;
        if (useAsc) {
            comparator = new AscLotComparator(this);
        } else {
            comparator = new DescLotComparator(this);
        }
        Arrays.sort(lots, comparator);
    }

    /**
     * Picks lots for product and attaches them through applyLots. Returns null without touching
     * lots when the product has no getPeriod(), its period is PERIOD_CLOSED, or isPrepaid() or isService()
     * holds. Otherwise it returns Amounts.ZERO, unless the lot selector was used. In that case it
     * returns the sum of the chosen amounts, which setQuantity then uses as the line quantity.
     */
    private Amount allocateLots(ProductInfo product, String lotLabel, Amount quan, LotSelector selector, HashSet<String> selected, boolean positiveOnly) throws PosException, CashierException {

        if (product.getPeriod() == null) {
            return null;
        }
        if (product.getPeriod().getStatus() == PeriodStatus.PERIOD_CLOSED) {
            return null;
        }
        if (product.isPrepaid() || product.isService()) {
            return null;
        }

        boolean newLot = true;
        boolean selectorUsed = false;

        // The lots come back from lotManager and are sorted by sortLots, so they are consumed in
        // comparator order.
        Lot[] lots = lotManager.getLotsForItem(product.getKey(), null, false);
        sortLots(lots);

        //ewentualne rozmieszczenie partii
        if (selected.size() > 0) {
            KeyMatcher matcher = KeyFactory.getInstance();
            ArrayList<Lot> selectedLots = new ArrayList<>();
            ArrayList<Lot> restLots = new ArrayList<>();
            for (Lot lot : lots) {
                try {
                    if (selected.contains(matcher.a(lot.getItemKey()))) {
                        selectedLots.add(lot);
                    } else {
                        restLots.add(lot);
                    }
                } catch (DataException2 dataEx) {
                    dataEx.printStackTrace();
                }
            }
            if (lotSelectMode == LotSelectMode.SELECT_FROM_TABLE) {
                lots = selectedLots.toArray(new Lot[selectedLots.size()]);
                selectorUsed = true;
            } else if (lotSelectMode == LotSelectMode.AUTO) {
                ArrayList<Lot> arl = new ArrayList<Lot>();
                arl.addAll(selectedLots);
                arl.addAll(restLots);
                lots = arl.toArray(new Lot[arl.size()]);
            }
        }

        Amount quantity = Amounts.ZERO;

        // Any lot found clears newLot, so the new-lot block at the end is skipped.
        if (lots.length > 0) {
            newLot = false;

            // With a single lot, asking for more than its getQuantity() is allowed only when
            // lotManager.supportsReservations() holds. The shortfall is then covered by applyLots
            // with a new lot; otherwise the result is ITEM_LOT_UNSUFFICIENT_QUANTITY.
            if (lots.length == 1) {
                if (quan.compareTo(lots[0].getQuantity()) > 0) {
                    if (!lotManager.supportsReservations()) {
                        throw new PosException(ErrorCode.ITEM_LOT_UNSUFFICIENT_QUANTITY);
                    }
                }
                applyLots(product, lotLabel, quan, lots, !positiveOnly);
            } else {
                if (selector != null && selected.size() == 0) {
                    LotPolicy policy = product.getPeriod().getPolicy();

                    // YES_ONLY_FOR_REQUEST asks the cashier, and only YES turns on the selector.
                    // YES_ALWAYS_ALLOW_CHANGE always uses it. Any other policy applies the lots in
                    // sorted order.
                    if (policy == LotPolicy.YES_ONLY_FOR_REQUEST) {
                        Answer answer = AppContext.ask(Messages2.getBundle().getString("TReceiptItemEditor.Pytanie"), Messages2.getBundle().getString("TReceiptItemEditor.CzyChceszPrzypisacPartieDlaWybranegoTowaru"));
                        if (answer == Answer.YES) {
                            selectorUsed = true;
                        }
                    } else if (policy == LotPolicy.YES_ALWAYS_ALLOW_CHANGE) {
                        selectorUsed = true;
                    }
                }

                if (selectorUsed) {
                    LotChoice choices[] = selector.selectLots(lots);
                    // A null result means the choice was not confirmed, and an empty one means
                    // nothing was chosen. setQuantity rethrows both codes unchanged.
                    if (choices == null) {
                        throw new PosException(ErrorCode.ITEM_LOT_NO_SELECTED_NO_ACCEPTED, "Nie potwierdzono wyboru parti towaru z tabeli dla produktu: " + product.getName() + ". Produkt nie zostanie wprowadzony na dokument..");
                    } else if (choices.length == 0) {
                        throw new PosException(ErrorCode.ITEM_LOT_NO_SELECTED, "Nie wybrano parti towaru z tabeli dla produktu: " + product.getName() + ".Produkt nie zostanie wprowadzony na dokument.");
                    }

                    Lot selectedLots[] = new Lot[choices.length];
                    for (int o = 0; o < choices.length; o++) {
                        // The total chosen in the selector becomes the result. For example,
                        // choices of 2 and 3 return 5, and setQuantity then uses 5 as the line
                        // quantity instead of the entered one.
                        quantity = quantity.add(choices[o].getQuantity());
                        // choices[o].getIndex() is an index into the same lots array that was shown
                        // to the selector, so that array must not be reordered between the two
                        // calls.
                        Lot temp = lots[choices[o].getIndex()];
                        selectedLots[o] = new LotEntry(temp, choices[o].getQuantity());
                    }
                    // The sum of the choices is passed on, not quan, and each LotEntry carries the
                    // amount chosen for its lot.
                    applyLots(product, lotLabel, quantity, selectedLots, !positiveOnly);
                } else {
                    applyLots(product, lotLabel, quan, lots, !positiveOnly);
                }
            }
        }

        // No lots at all: the item can only get a new lot, and only when
        // lotManager.supportsReservations() allows it; otherwise ITEM_LOT_NO_LOTS.
        if (newLot) {
            if (!lotManager.supportsReservations()) {
                throw new PosException(ErrorCode.ITEM_LOT_NO_LOTS);
            } else {
                // The empty lots array goes on. applyLotsWithCashier then puts the whole quantity
                // on a new lot, and applyLotsToItems puts it on currentItem, both only while
                // supportsReservations holds.
                applyLots(product, lotLabel, quan, lots, false);
            }
        }

        // Amounts.ZERO unless the selector path added up its choices.
        return quantity;
    }

    /**
     * AppContext2.isLotsOnOneLine() chooses the layout. When it holds, all lots are attached to
     * currentItem as a list. Otherwise each lot gets its own receipt item, and the items after the
     * first go to extraItems.
     */
    private void applyLots(ProductInfo product, String lotLabel, Amount quan, Lot[] selectedLots, boolean enablePrice) throws PosException {
        // quan reaches only applyLotsWithCashier, and enablePrice reaches only applyLotsToItems.
        if (AppContext2.isLotsOnOneLine()) {
            applyLotsWithCashier(product, lotLabel, quan, selectedLots);
        } else {
            applyLotsToItems(product, lotLabel, selectedLots, enablePrice);
        }
    }

    /**
     * Consumes the lots in array order until the quantity is used up. A lot that is smaller than
     * the remaining quantity is locked in full; the last lot is locked only for what is left. Any
     * remainder goes to a lot named lotLabel, when lotManager.supportsReservations() allows one.
     * That lot comes from lotManager or is a NewLot, and it is merged with an entry that has the
     * same key. The result is merged into currentItem's existing lots.
     */
    private void applyLotsWithCashier(ProductInfo product, String lotLabel, Amount quan, Lot[] selectedLots) throws PosException {
        boolean error = false;
        ArrayList<Lot> newLots = new ArrayList<>();
        Amount quantity = quan;
        // The lot list before this call, kept so the finally block can restore it.
        Lot[] previousLots = currentItem.getLots();

        try {
            for (int o = 0; o < selectedLots.length && quantity.isZero() == false; o++) {
                // For example, lots of 3 and 4 with quan 5: the first is reserved in full, leaving
                // 2, and the second is reserved for 2, which ends the loop.
                if (quantity.compareTo(selectedLots[o].getQuantity()) > 0) {

                    newLots.add(new LotEntry(selectedLots[o], selectedLots[o].getQuantity()));
                    //blokowanie calego stanu partii
                    lotManager.reserveLot(selectedLots[o].getItemKey(), selectedLots[o].getQuantity(), true);
                    quantity = quantity.subtract(selectedLots[o].getQuantity());
                } else {
                    newLots.add(new LotEntry(selectedLots[o], quantity));
                    //blokowanie czesciowego stanu partii
                    lotManager.reserveLot(selectedLots[o].getItemKey(), quantity, true);
                    quantity = Amounts.ZERO;
                }
            }
            if (quantity.isZero() == false) {
                if (lotManager.supportsReservations()) {
                    // A lot from getLastLot with lotLabel and the product key is tried first. A
                    // NewLot over this editor is made only when that returns null.
                    Lot newLot = lotManager.getLastLot(lotLabel, null, product.getKey());
                    if (newLot == null) {
                        newLot = new NewLot(this, quantity, lotLabel);
                    }
                    boolean contains = false;
                    for (int o = 0; o < newLots.size(); o++) {
                        Lot temp = newLots.get(o);
                        // A new lot whose key matches an entry already taken in this call is
                        // folded into it by adding the amounts, instead of becoming a second
                        // entry.
                        if (temp.getItemKey().compare(newLot.getItemKey()) == 0) {
                            LotEntry tempBis = new LotEntry(newLot, temp.getAmount().add(quantity));
                            newLots.set(o, tempBis);
                            contains = true;
                            break;
                        }
                    }
                    if (contains == false) {
                        newLots.add(new LotEntry(newLot, quantity));
                    }
                } else {
                    // The PosException thrown here is caught below and wrapped again as
                    // ITEM_LOT_UNSUFFICIENT_QUANTITY, with itself as the cause.
                    error = true;
                    throw new PosException(ErrorCode.ITEM_LOT_UNSUFFICIENT_QUANTITY);
                }
            }
            //przypisanie partii do pozycji
            Lot[] copies = new Lot[newLots.size()];
            for (int o = 0; o < newLots.size(); o++) {
                copies[o] = newLots.get(o);
            }
            // For example, an item holding A 2 that receives A 1 and B 3 ends up with A 3 and B 3.
            currentItem.setLots(mergeLots(currentItem.getLots(), copies));
        } catch (Throwable thr) {
            error = true;
            throw new PosException(ErrorCode.ITEM_LOT_UNSUFFICIENT_QUANTITY, thr);
        } finally {
            // On any failure, every entry collected in newLots is given back to lotManager and
            // currentItem's lot list is restored to what it held before this call. Lots locked in
            // this call are therefore never left held without being attached to the line.
            if (error) {
                try {
                    for (int o = 0; o < newLots.size(); o++) {
                        lotManager.cancelReservation(newLots.get(o).getItemKey(), newLots.get(o).getAmount());
                    }
                    currentItem.setLots(previousLots);
                } catch (CashierException cashierEx) {
                    cashierEx.printStackTrace();
                }

            }
        }
    }

    /**
     * Keeps every entry of per in order, then folds in each entry of cur. An entry of cur whose key
     * (getItemKey()) compares equal to one already in the list replaces it with a LotEntry built
     * over the cur lot and both amounts. Otherwise it is appended, so later lots always sit at the
     * end. A key comparison that throws DataException2 counts as no match, and the entry is
     * appended. per may be null; cur may not.
     */
    private Lot[] mergeLots(Lot[] per, Lot[] cur) {
        ArrayList<Lot> newSet = new ArrayList<>();
        if (per != null) {
            for (int o = 0; o < per.length; o++) {
                newSet.add(per[o]);
            }
        }
        for (int o = 0; o < cur.length; o++) {
            Lot tempLot = cur[o];
            boolean contains = false;
            for (int p = 0; p < newSet.size(); p++) {
                Lot temp = newSet.get(p);
                try {
                    if (temp.getItemKey().compare(tempLot.getItemKey()) == 0) {
                        LotEntry tempBis = new LotEntry(tempLot, temp.getAmount().add(tempLot.getAmount()));
                        newSet.set(p, tempBis);
                        contains = true;
                        break;
                    }
                } catch (DataException2 dataEx) {
                }
            }
            if (contains == false) {
                // A new entry is also wrapped in a fresh LotEntry with its own amount, so the
                // result never holds the objects passed in as cur.
                newSet.add(new LotEntry(tempLot, tempLot.getAmount()));
            }
        }
        return newSet.toArray(new Lot[newSet.size()]);
    }

    /**
     * Works from the item's current quantity (getQuantity), not from the quantity given to
     * applyLots. The first lot goes to currentItem. Each further lot gets a new item from
     * itemList.createItem() with the product's data and the main item's net price (getNetPrice).
     * Every item carries exactly one lot and the amount taken from it.
     */
    private void applyLotsToItems(ProductInfo product, String lotLabel, Lot[] selectedLots, boolean enablePrice) throws PosException {
        boolean error = false;
        ArrayList<ReceiptItem> newItems = new ArrayList<>();
        Amount quantity = getQuantity();

        try {
            for (int o = 0; o < selectedLots.length && quantity.isZero() == false; o++) {
                ReceiptItem current = null;
                // The first lot uses currentItem itself. Every other lot gets a new item, priced
                // by the product's cost, its level 1 list price and currentItem's unit price, with
                // failures in those setters ignored.
                if (o == 0) {
                    current = currentItem;
                } else {
                    current = itemList.createItem();
                    current.setProduct(product);
                    try {
                        current.setCostPrice(product.getCostPrice());
                    } catch (CheckedFault fault) {

                    }
                    try {
                        current.setListPrice(product.getLevelPrice(1));
                    } catch (CheckedFault fault) {

                    }
                    try {

                        current.setSalePrice(currentItem.getUnitPrice());
                    } catch (DiscountException discountEx) {
                    }
                }

                // Quantities are set on the items directly, so setItemQuantity's precision and
                // stock checks do not apply. For example, a quantity of 5 with lots of 3 and 4
                // gives currentItem 3 on the first lot and a new item 2 on the second.
                if (quantity.compareTo(selectedLots[o].getQuantity()) > 0) {
                    current.setQuantity(selectedLots[o].getQuantity());
                    lotManager.reserveLot(selectedLots[o].getItemKey(), selectedLots[o].getQuantity(), true);
                    current.setLots(new Lot[]{selectedLots[o]});
                    quantity = quantity.subtract(selectedLots[o].getQuantity());
                } else {
                    current.setQuantity(quantity);
                    lotManager.reserveLot(selectedLots[o].getItemKey(), quantity, true);
                    current.setLots(new Lot[]{selectedLots[o]});
                    quantity = Amounts.ZERO;
                }
                try {
                    // enablePrice is !requireLot from allocateLots. A lot price replaces the sale
                    // price only when it is non-null and positive.
                    if (enablePrice) {
                        if (selectedLots[o].getPrice() != null) {
                            if (selectedLots[o].getPrice().isPositive()) {
                                current.setSalePrice(selectedLots[o].getPrice());
                            }
                        }
                    }
                } catch (DiscountException discountEx) {
                }
                // Only items after the first are collected. currentItem is already on the receipt
                // as the main line.
                if (o != 0) {
                    newItems.add(current);
                }
            }
            // A remainder goes to a new lot. It lands on currentItem when there were no lots;
            // otherwise it goes on another new item priced with product.getPrice(), and that item
            // joins the extra items.
            if (quantity.isZero() == false) {
                if (lotManager.supportsReservations()) {
                    ReceiptItem current = null;
                    if (selectedLots.length == 0) {
                        current = currentItem;
                    } else {
                        current = itemList.createItem();
                        current.setProduct(product);
                        try {
                            current.setCostPrice(product.getCostPrice());
                        } catch (CheckedFault fault) {
                        }
                        try {
                            current.setSalePrice(product.getPrice());
                        } catch (DiscountException discountEx) {
                        }
                    }
                    current.setQuantity(quantity);
                    Lot newLot = lotManager.getLastLot(lotLabel, null, product.getKey());
                    if (newLot == null) {
                        newLot = new NewLot(this, quantity, lotLabel);
                    }
                    current.setLots(new Lot[]{newLot});
                    // With no lots the remainder stays on currentItem, and newItems does not grow.
                    if (selectedLots.length != 0) {
                        newItems.add(current);
                    }
                } else {
                    error = true;
                    throw new PosException(ErrorCode.ITEM_LOT_UNSUFFICIENT_QUANTITY);
                }
            }
        } catch (CashierException cashierEx) {
            error = true;
            throw new PosException(ErrorCode.ITEM_LOT_UNSUFFICIENT_QUANTITY, cashierEx);
        } finally {
            // Cleanup cancels currentItem's reservation only when it holds exactly one lot, using
            // its quantity. Each collected item is treated the same way and then has its lots
            // cleared.
            if (error) {
                try {
                    Lot[] temp = null;
                    temp = currentItem.getLots();
                    if (temp != null) {
                        if (temp.length == 1) {
                            lotManager.cancelReservation(temp[0].getItemKey(), currentItem.getQuantity());
                            currentItem.setLots(null);
                        }
                    }
                    for (int o = 0; o < newItems.size(); o++) {
                        ReceiptItem rei = newItems.get(o);
                        temp = rei.getLots();
                        if (temp != null) {
                            if (temp.length == 1) {
                                lotManager.cancelReservation(temp[0].getItemKey(), rei.getQuantity());
                            }

                        }
                        rei.setLots(null);
                    }
                } catch (CashierException cashierEx) {
                    cashierEx.printStackTrace();
                }
            }
        }
        // Reached only without an exception. The new list replaces the previous extra items
        // instead of being added to them.
        extraItems = newItems;
    }

    private Lot[] releaseLots(Amount quan) throws PosException {
        try {
            // A null quan means release everything. Each lot of currentItem whose
            // getItemKey().isEmpty() is false goes back to lotManager, then each single-lot extra
            // item goes back with its whole quantity. The result is always an empty array. Extra
            // items are visited only when currentItem has a lot list.
            if (quan == null) {
                Lot[] lots = currentItem.getLots();
                if (lots != null) {
                    for (int o = 0; o < lots.length; o++) {
                        if (lots[o].getItemKey().isEmpty() == false) {
                            lotManager.cancelReservation(lots[o].getItemKey(), lots[o].getAmount());
                        }
                    }
                    for (int o = 0; o < extraItems.size(); o++) {
                        lots = extraItems.get(o).getLots();
                        if (lots != null) {
                            if (lots.length == 1) {
                                lotManager.cancelReservation(lots[0].getItemKey(), extraItems.get(o).getQuantity());
                            }
                        }
                    }
                }
                return new Lot[0];
            } else {
                Amount quantity = quan;
                Lot[] lots = currentItem.getLots();
                if (lots != null) {
                    // Walks the lots from last to first, so the entries appended most recently by
                    // mergeLots are given back first. Lots whose getItemKey().isEmpty() holds are
                    // never returned to lotManager or rewritten, but their amount still counts
                    // against the quantity being released.
                    for (int o = lots.length - 1; o >= 0; o--) {
                        // For example, lots A 3 and B 2 with 4 to release: B's 2 is cancelled in
                        // full, leaving 2, then A is cut to 1 and the loop stops. The result is A
                        // 1.
                        if (lots[o].getAmount().compareTo(quantity) > 0) {
                            if (lots[o].getItemKey().isEmpty() == false) {
                                lotManager.cancelReservation(lots[o].getItemKey(), quantity);
                                lots[o] = new LotEntry(lots[o], lots[o].getAmount().subtract(quantity));
                            }
                            quantity = Amounts.ZERO;
                        } else {
                            quantity = quantity.subtract(lots[o].getAmount());
                            if (lots[o].getItemKey().isEmpty() == false) {
                                lotManager.cancelReservation(lots[o].getItemKey(), lots[o].getAmount());
                                lots[o] = new LotEntry(lots[o], Amounts.ZERO);
                            }
                        }
                        if (quantity.isZero()) {
                            break;
                        }
                    }
                }

                // Extra items each hold exactly one lot. They are released in full, and only when
                // quantity.isPositive() still holds after the main item's lots have been walked.
                if (quantity.isPositive()) {
                    for (int o = 0; o < extraItems.size(); o++) {
                        Lot[] extraLots = extraItems.get(o).getLots();
                        if (extraLots != null) {
                            if (extraLots.length == 1) {
                                lotManager.cancelReservation(extraLots[0].getItemKey(), extraItems.get(o).getQuantity());
                            }
                        }
                    }
                }
                ArrayList<Lot> newValues = new ArrayList<>();
                if (lots != null) {
                    for (int o = 0; o < lots.length; o++) {
                        // Entries brought down to Amounts.ZERO are dropped from the result. The
                        // caller in setQuantity stores this array as the item's new lot list.
                        if (lots[o].getAmount().isPositive()) {
                            newValues.add(lots[o]);
                        }
                    }
                }
                return newValues.toArray(new Lot[newValues.size()]);
            }
        } catch (Throwable thr) {
            // Any failure, a cancellation error included, becomes ITEM_LOT_NO_LOTS with the cause
            // attached.
            throw new PosException(ErrorCode.ITEM_LOT_NO_LOTS, thr);
        }
    }

    boolean isFiscalized() {
        boolean result = false;
        // Without a verifier the line never counts as fiscalized. Otherwise the verifier decides
        // from the main record.
        if (fiscalVerifier != null) {
            if (fiscalVerifier.isPrinted(currentItem.getRecord())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks run in order: closed receipt, isItemEditingLocked(), fiscal state, external operator, airline ticket.
     * On an already fiscalized line the quantity must equal the original and
     * fiscalVerifier.allowsPrintedChange() must hold. On other lines a discount value for which
     * isZero() holds, or allowsPrintedChange() on the verifier, allows printing.
     */
    @SneakyThrows
    @Override
    public ItemRecord[] acceptItems() {
        ItemRecord[] potentialResult = null;

        if (receiptDocument.isClosed()) {
            throw new PosException(ErrorCode.RECEIPT_ALREADY_CLOSED);
        }

        if (receiptDocument.isItemEditingLocked()) {
            throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
        }

        // walidacja w przypadku drukarki fiskalnej
        if (fiscalVerifier != null) {
            if (fiscalVerifier.isPrinted(currentItem.getRecord())) {
                if (originalItem.getQuantity().compareTo(currentItem.getQuantity()) != 0) {
                    throw new PosException(ErrorCode.ITEM_ALREAD_PRINTED);
                }
                if (!fiscalVerifier.allowsPrintedChange()) {
                    throw new PosException(ErrorCode.ITEM_ALREAD_PRINTED);
                }
            } else {
                if (currentItem.getDiscountInfo().getAmount().isZero()) {
                } else if (fiscalVerifier.allowsPrintedChange()) {
                } else if (fiscalVerifier.allowsPrintedChange()) {
                } else if (fiscalVerifier.allowsPrintedChange()) {
                } else {
                    throw new PosException(ErrorCode.ITEM_PRINT_DISCOUNT_NOT_ALLOWED);
                }
            }
        }

        // Checked after the fiscal rules: a required external operator must be present, and in
        // airline mode the flight must have a ticket.
        if (AppContext.isExternalOperatorRequired() && receiptDocument.getExternalOperator().isMissing()) {
            throw new PosException(ErrorCode.EXT_OPERATOR_REQUIRED);
        }

        if (AppContext.isAirlineMode() && !receiptDocument.getFlight().isTicketSet()) {
            throw new PosException(ErrorCode.AIRLINE_TICKET_NOT_SET);
        }

        String itemCode = "";
        String itemName = "";
        Amount qua = null;
        Amount netValue = null;
        Amount grossValue = null;
        int rateId = 0;
        ItemEventInfo holder = null;
        boolean complexity = false;
        // The event data is read before the build because buildLoyaltyItems replaces currentItem.
        // A CheckedFault leaves the fields that were not yet read at their defaults.
        if (detached == false) {
            try {
                qua = currentItem.getQuantity();
                netValue = currentItem.getGrossValue();
                grossValue = currentItem.getDiscountValue();
                rateId = currentItem.getRecord().getCount();
                itemCode = currentItem.getProductInfo().getName();
                itemName = currentItem.getProductInfo().getCode();
                complexity = currentItem.getProductInfo().isGastroSet();
                holder = currentItem.getEventInfo();
            } catch (CheckedFault fault) {

            }
        }

        // Kept for commitReset and for the gastro set test in the event branch, since currentItem
        // may be a new template after the build.
        acceptedItem = currentItem;
        try {
            // The build runs between beginChange() and commitChange(); every failure calls
            // rollbackChange() first. Unknown throwables become RECEIPT_ACCEPT_ERROR with the
            // message only, and busy stays set.
            receiptDocument.beginChange();

            if (isNewRecord) {
                // The chosen builder must end with commitChange before busy and accepted change. A
                // PosException or DiscountException is rethrown unchanged after rollbackChange.
                potentialResult = buildLoyaltyItems();
            } else {
                potentialResult = buildStandardItems();
            }
            receiptDocument.commitChange();
            setBusy(false);
            accepted = true;
        } catch (PosException posEx) {
            receiptDocument.rollbackChange();
            throw posEx;
        } catch (DiscountException discountEx) {
            receiptDocument.rollbackChange();
            throw discountEx;
        } catch (Throwable thr) {
            receiptDocument.rollbackChange();
            thr.printStackTrace();
            throw new PosException(ErrorCode.RECEIPT_ACCEPT_ERROR, thr.getMessage());
        }

        if (detached == false) {

            // newItem is read after the build. buildLoyaltyItems sets it to true at its end, so
            // for useLast editors printItems and the new-line event run after every build.
            if (newItem) {
                printItems(potentialResult);
            }

            if (eventSink != null) {
                FiscalContext fcx = new FiscalContext(receiptDocument);
                pl.com.galnolix.cashierevents.CashierEventListener cel = new pl.com.galnolix.cashierevents.CashierEventListener(fcx, !autoAdjust);

                // New lines go to eventSink.a and edited ones to eventSink.b. The set test reads
                // acceptedItem, and only the non-set calls also receive complexity.
                if (newItem) {
                    if (acceptedItem.isGastroSet()) {
                        eventSink.a(rateId, itemList.getHeader().getUuid(), itemName, itemCode, qua, netValue, itemList.getSummary(), grossValue, holder, cel);
                    } else {
                        eventSink.a(rateId, itemList.getHeader().getUuid(), itemName, itemCode, qua, netValue, itemList.getSummary(), grossValue, holder, complexity, cel);
                    }
                } else {
                    if (acceptedItem.isGastroSet()) {
                        eventSink.b(rateId, itemList.getHeader().getUuid(), itemCode, itemName, qua, netValue, itemList.getSummary(), grossValue, holder, cel);
                    } else {
                        eventSink.b(rateId, itemList.getHeader().getUuid(), itemCode, itemName, qua, netValue, itemList.getSummary(), grossValue, holder, complexity, cel);
                    }
                }
            }
        } else {
            // On a detached call nothing is printed or reported, and the flag is cleared, so the
            // next call behaves normally.
            detached = false;
        }

        return potentialResult;
    }

    /**
     * Does nothing unless stockCheck (AppContext.getUiSettings().isLinkedItems()) was set. For each record, logIndex
     * starts as rec.getCount() and moves to the first fiscal receipt position not marked
     * isStorno() whose getItemCount() matches rec.getCount().
     */
    private void printItems(ItemRecord[] potentialResult) {

        if (stockCheck == false) {
            return;
        }

        try {
            HashSet<ItemKey> keys1 = AppContext.getDatabase().getItemRepository().getProductKeys();
            HashSet<ItemKey> keys2 = AppContext.getDatabase().getItemRepository().getProductKeys();
            // keys1 and keys2 both come from getProductKeys(). An empty result returns before the
            // receipt is read.
            if (potentialResult.length == 0) {
                return;
            } else {
                for (ItemRecord rec : potentialResult) {
                    FiscalReceipt fr = receiptDocument.getItemList();
                    int logIndex = rec.getCount();
                    for (int o = 0; o < fr.size(); o++) {
                        if (fr.isStorno(o)) {
                            continue;
                        }
                        if (fr.getItemCount(o) == rec.getCount()) {
                            logIndex = o;
                            break;
                        }
                    }
                    ItemKey referenceKey = fr.getItemData(logIndex).getKey();
                    ItemKey services = fr.getItemData(logIndex).getServiceProduct().getKey();
                    boolean contains = false;
                    for (ItemKey ik : keys1) {
                        if (ik.compare(referenceKey) == 0) {
                            contains = true;
                            break;
                        }
                    }
                    // A record whose product key is in the set stops the whole method, not only
                    // this record, so later records are not looked at.
                    if (contains) {
                        return;
                    }
                    contains = false;
                    for (ItemKey ik : keys2) {
                        if (ik.compare(services) == 0) {
                            contains = true;
                            break;
                        }
                    }
                    // When the service product's key is in the set, a line for referenceKey is
                    // added with the fiscal row's quantity and value. Otherwise the method stops.
                    if (contains) {
                        Amount quan = fr.getItemQuantity(logIndex);
                        Amount value = fr.getItemValue(logIndex);
                        AuditLog.instance.log(LogCategory.B, pl.com.galnolix.pcpos7.application.main.LogSource.H, "");
                        receiptDocument.addLine(referenceKey, quan, value, 1, true);
                    } else {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // Any Exception is printed and swallowed, so the accept that called this still
            // succeeds.
            e.printStackTrace();
        }
    }

    /**
     * The written line is the copy(true) object of currentItem. Components that satisfy isZero() on
     * their quantity are left out; all mandatory items are kept. The result lists the main record,
     * then its components or mandatory items, then the extras. For example, one main item, two
     * components and one extra give four records.
     */
    private ItemRecord[] buildStandardItems() throws PosException {
        ReceiptItem crItem = (ReceiptItem) currentItem.copy(true);
        ReceiptItem components[] = new ReceiptItem[0];
        if (componentItems != null) {
            ArrayList<ReceiptItem> inetmsets = new ArrayList<>();
            for (int o = 0; o < componentItems.length; o++) {
                if (componentItems[o].getQuantity().isZero() == false) {
                    inetmsets.add(componentItems[o]);
                }
            }
            components = new ReceiptItem[inetmsets.size()];
            for (int o = 0; o < inetmsets.size(); o++) {
                components[o] = inetmsets.get(o);
            }
        }

        ReceiptItem goldItems[] = new ReceiptItem[0];
        if (mandatoryItems != null) {
            goldItems = new ReceiptItem[mandatoryItems.length];
            for (int o = 0; o < mandatoryItems.length; o++) {
                goldItems[o] = mandatoryItems[o];
            }
        }

        ArrayList<ReceiptItem> extras = new ArrayList<>();
        for (int o = 0; o < extraItems.size(); o++) {
            extras.add(extraItems.get(o));
        }
        ItemRecord[] added = new ItemRecord[0];
        // A new line is added with addOrFindItem or addOrFindItems. An existing one is rewritten
        // in place with setItem.
        if (newItem) {
            FiscalContext context = new FiscalContext(receiptDocument, this);
            // A new item under a loyalty scheme is recalculated by getLoyaltyScheme() when autoAdjust is set.
            // Without a scheme, the document discount getReceiptDiscount() is reapplied only if the
            // item already carries a discount type other than NONE, and a DiscountException is
            // ignored.
            if (receiptDocument.getLoyaltyScheme() != null) {
                if (autoAdjust) {
                    try {
                        receiptDocument.getLoyaltyScheme().recalculate(context, context.getLine());
                    } catch (LoyaltyException loyaltyEx) {
                        throw new PosException(ErrorCode.LOYALTY_SET_DISCOUNT_ERROR, loyaltyEx.getMessage());
                    }
                }
            } else {
                try {
                    if (currentItem.getDiscountInfo().getType() != DiscountType.NONE) {
                        // Only an item that already has a discount gets the document discount
                        // again, with hasReceiptDiscount() as useDefault.
                        setDiscount(receiptDocument.getReceiptDiscount().getType(), receiptDocument.getReceiptDiscount().getAmount(), receiptDocument.hasReceiptDiscount(), DiscountSourceKind.NOT_DEFINED);
                    }
                } catch (DiscountException discountEx) {
                }
            }

            // On fiscal sale documents, zero values are refused for the main item, components,
            // mandatory items and extras unless zeroAllowed is set. A getMaxReceiptValue() limit
            // for which isZero() holds counts as no limit.
            if (isFiscalSale()) {
                if (zeroAllowed == false) {
                    if (crItem.getLineValue().compareTo(Amounts.of(0)) == 0) {
                        throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                    }
                }
                Amount maxValue = itemList.getSummary().getTotalWith(crItem.getLineValue());
                if (!receiptDocument.getMaxReceiptValue().isZero()) {
                    if (maxValue.compareTo(receiptDocument.getMaxReceiptValue()) > 0) {
                        throw new PosException(ErrorCode.MAX_RECEIPT_VALUE_CANNOT_BE_EXCEEDED, receiptDocument.getMaxReceiptValue());
                    }
                }
                if (!zeroAllowed) {
                    if (components != null && components.length > 0) {
                        for (int o = 0; o < components.length; o++) {
                            if (components[o].getLineValue().compareTo(Amounts.of(0)) == 0) {
                                throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                            }
                        }
                    }
                    if (goldItems != null && goldItems.length > 0) {
                        for (int o = 0; o < goldItems.length; o++) {
                            if (goldItems[o].getLineValue().compareTo(Amounts.of(0)) == 0) {
                                throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                            }
                        }
                    }
                    for (int o = 0; o < extras.size(); o++) {
                        if (extras.get(o).getLineValue().compareTo(Amounts.of(0)) == 0) {
                            throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                        }
                    }
                }
                // The verifier gets the main copy and one array of components, mandatory items and
                // extras, in that order, or null when there are none.
                if (fiscalVerifier != null) {
                    try {
                        ReceiptItem[] subItems = null;
                        int size = 0;
                        int index = 0;
                        if (components != null) {
                            size += components.length;
                        }
                        if (goldItems != null) {
                            size += goldItems.length;
                        }
                        size += extras.size();
                        if (size > 0) {
                            subItems = new ReceiptItem[size];
                            if (components != null) {
                                for (int o = 0; o < components.length; o++) {
                                    subItems[index++] = components[o];
                                }
                            }
                            if (goldItems != null) {
                                for (int o = 0; o < goldItems.length; o++) {
                                    subItems[index++] = goldItems[o];
                                }
                            }
                            if (extras != null) {
                                for (int o = 0; o < extras.size(); o++) {
                                    subItems[index++] = extras.get(o);
                                }
                            }
                        }
                        // Printing comes before any row is added, so a FiscalException leaves the
                        // list untouched, and acceptItems then rolls the change back.
                        fiscalVerifier.print(itemList, crItem, subItems);
                    } catch (FiscalException fiscalEx) {
                        throw new PosException(ErrorCode.ITEM_FISCAL_VERIFICATION_ERROR, fiscalEx);
                    }
                }
            }

            int counter = 0;
            if (components != null && components.length > 0) {

                // The merge setting from the document decides whether addOrFindItems may merge
                // with an existing line. The records are read after the call.
                itemList.addOrFindItems(crItem, components, receiptDocument.isMergeLines());

                added = new ItemRecord[1 + components.length + extras.size()];
                added[counter++] = crItem.getRecord();
                for (int o = 0; o < components.length; o++) {
                    added[counter++] = components[o].getRecord();
                }
            } else if (goldItems != null && goldItems.length > 0) {

                itemList.addOrFindItems(crItem, goldItems, receiptDocument.isMergeLines());

                added = new ItemRecord[1 + goldItems.length + extras.size()];
                added[counter++] = crItem.getRecord();
                for (int o = 0; o < goldItems.length; o++) {
                    added[counter++] = goldItems[o].getRecord();
                }
            } else {
                added = new ItemRecord[1 + extras.size()];
                itemList.addOrFindItem(crItem, receiptDocument.isMergeLines());
                added[counter++] = crItem.getRecord();
            }

            for (int o = 0; o < extras.size(); o++) {
                ReceiptItem extra = extras.get(o);
                itemList.addOrFindItem(extra, receiptDocument.isMergeLines());
                added[counter++] = extra.getRecord();
            }

            persisted = true;
        } else {
            if (isFiscalSale()) {
                if (zeroAllowed == false) {
                    if (crItem.getLineValue().compareTo(Amounts.of(0)) == 0) {
                        throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                    }
                }
                //Sprawdzenie, czy aktualna wartosc paragonu jest nizsza od maksymalnej
                Amount v1 = itemList.getSummary().getTotalWith(crItem.getLineValue());
                Amount v2 = originalItem.getLineValue();
                // The old value of this line is taken out of the total. For example, a total of
                // 130 with the new line value and an old line value of 30 give 100, which is then
                // compared with the limit.
                Amount maxValue = v1.subtract(v2);
                if (!receiptDocument.getMaxReceiptValue().isZero()) {
                    if (maxValue.compareTo(receiptDocument.getMaxReceiptValue()) > 0) {
                        throw new PosException(ErrorCode.MAX_RECEIPT_VALUE_CANNOT_BE_EXCEEDED, receiptDocument.getMaxReceiptValue());
                    }
                }
            }
            try {

                if (components != null && components.length > 0) {
                    added = new ItemRecord[1 + components.length + extras.size()];
                } else if (goldItems != null && goldItems.length > 0) {
                    added = new ItemRecord[1 + goldItems.length + extras.size()];
                } else {
                    added = new ItemRecord[1 + extras.size()];
                }

                // Existing rows are rewritten in place. The main item uses itemIndex, and every
                // other item uses the index itemList.indexOf() reports for its record.
                itemList.setItem(itemIndex, crItem);

                int counter = 0;
                added[counter++] = crItem.getRecord();

                if (components != null && components.length > 0) {
                    for (int o = 0; o < components.length; o++) {
                        int index = itemList.indexOf(components[o].getRecord());
                        itemList.setItem(index, components[o]);
                        added[counter++] = components[o].getRecord();
                    }
                } else if (goldItems != null && goldItems.length > 0) {
                    for (int o = 0; o < goldItems.length; o++) {
                        int index = itemList.indexOf(goldItems[o].getRecord());
                        itemList.setItem(index, goldItems[o]);
                        added[counter++] = goldItems[o].getRecord();
                    }
                }

                for (int o = 0; o < extras.size(); o++) {
                    ReceiptItem extra = extras.get(o);
                    int index = itemList.indexOf(extra.getRecord());
                    itemList.setItem(index, extra);
                    added[counter++] = extra.getRecord();
                }
                // After the rewrite the scheme recalculates the whole document without a line
                // argument, and the zero check on the main copy runs again afterwards.
                if (autoAdjust) {
                    FiscalContext context = new FiscalContext(receiptDocument);
                    try {
                        if (receiptDocument.getLoyaltyScheme() != null) {
                            receiptDocument.getLoyaltyScheme().recalculate(context);
                        }
                    } catch (LoyaltyException loyaltyEx) {
                        throw new PosException(ErrorCode.LOYALTY_SET_DISCOUNT_ERROR, loyaltyEx.getMessage());
                    }
                }

                if (isFiscalSale()) {
                    if (!zeroAllowed) {
                        if (crItem.getLineValue().compareTo(Amounts.of(0)) == 0) {
                            throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                        }
                    }
                }

            } catch (CheckedFault fault) {
                // Faults raised while rewriting rows become ITEM_SET_TO_RECEIPT_ERROR with
                // itemIndex as text.
                throw new PosException(ErrorCode.ITEM_SET_TO_RECEIPT_ERROR, fault, new Integer(itemIndex).toString());
            }
            persisted = true;
        }

        if (receiptHolder != null) {

            receiptHolder.refresh();

        }

        if (productProperties != null) {
            productProperties.getItemSetEditor().clear();
        }
        return added;
    }

    private boolean isFiscalSale() {
        // Five document types count as fiscal sales. Every other type returns false,
        // WydaniePrezentuFiskalnego included, which buildLoyaltyItems adds on its own.
        switch (receiptDocument.getDocumentType()) {
            case SprzedazDet:
            case FakturaVATOnline:
            case WZOnline:
            case WZParOnline:
            case RWOnline:
                return true;
            default:
                return false;
        }
    }

    /**
     * The build used by useLast editors. Without a loyalty scheme, the document discount is
     * applied only when neither the main copy nor any mandatory item has a discount. With a scheme
     * and autoAdjust, the recalculation goes through a helper editor. At the end the editor is
     * reset for the next line.
     */
    private ItemRecord[] buildLoyaltyItems() throws PosException {
        ReceiptItem crItem = (ReceiptItem) currentItem.copy(true);
        ArrayList<ReceiptItem> inetmsets = new ArrayList<>();
        for (int o = 0; componentItems != null && o < componentItems.length; o++) {
            if (componentItems[o].getQuantity().isZero() == false) {
                inetmsets.add(componentItems[o]);
            }
        }
        ReceiptItem components[] = new ReceiptItem[inetmsets.size()];
        for (int o = 0; o < inetmsets.size(); o++) {
            components[o] = inetmsets.get(o);
        }

        // A null mandatoryItems gives an empty array, so the loops below need no null check.
        ReceiptItem goldItems[] = new ReceiptItem[mandatoryItems == null ? 0 : mandatoryItems.length];
        for (int o = 0; o < goldItems.length; o++) {
            goldItems[o] = mandatoryItems[o];
        }

        ArrayList<ReceiptItem> extras = new ArrayList<>();
        for (int o = 0; o < extraItems.size(); o++) {
            extras.add(extraItems.get(o));
        }
        ItemRecord[] added = new ItemRecord[0];
        if (newItem) {
            if (receiptDocument.getLoyaltyScheme() == null) {
                boolean params = false;
                for (int o = 0; o < goldItems.length; o++) {
                    if (goldItems[o].getDiscountInfo().getType() != DiscountType.NONE) {
                        params = true;
                        break;
                    }
                }
                if (crItem.getDiscountInfo().getType() == DiscountType.NONE && !params) {
                    // applyDiscount receives the copy that will be written, while its set test
                    // still reads currentItem.
                    applyDiscount(crItem, receiptDocument.getReceiptDiscount().getType(), receiptDocument.getReceiptDiscount().getAmount(), receiptDocument.hasReceiptDiscount());
                }
            } else if (autoAdjust) {
                // The helper editor wraps crItem with the filtered components and mandatory items.
                // A PresentException becomes PRESENT_FISCAL and a LoyaltyException
                // LOYALTY_SET_DISCOUNT_ERROR.
                FiscalContext context = new FiscalContext(receiptDocument, (ItemEditorFactory) createWithComponents(itemList, receiptDocument, receiptHolder, rowSource, crItem, components, goldItems, defaultService, fiscalVerifier, documentGuard, printable, requireOpen, eventSink, itemRegistry, priceCalculator, taxService, lotSource, receiptDocument.allowsDiscounts(), calcDiscount, allowPrice, tagged, lotsEnabled, priceLocked, loyaltyMode, lotSelectMode, customerCode, fiscalFlag));
                try {
                    receiptDocument.getLoyaltyScheme().recalculate(context, context.getLine());
                } catch (PresentException presentEx) {
                    throw new PosException(ErrorCode.PRESENT_FISCAL, presentEx.getMessage());
                } catch (LoyaltyException loyaltyEx) {
                    throw new PosException(ErrorCode.LOYALTY_SET_DISCOUNT_ERROR, loyaltyEx.getMessage());
                }
            }

            // Unlike buildStandardItems, WydaniePrezentuFiskalnego also gets the zero and limit
            // checks and the fiscal print, and a print failure is reported as FISCAL_PRINT_ERROR.
            if (isFiscalSale() || receiptDocument.getDocumentType() == PresentType.WydaniePrezentuFiskalnego) {
                if (zeroAllowed == false) {
                    if (crItem.getLineValue().compareTo(Amounts.of(0)) == 0) {
                        throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                    }
                }
                Amount maxValue = itemList.getSummary().getTotalWith(crItem.getLineValue());
                if (!receiptDocument.getMaxReceiptValue().isZero()) {
                    if (maxValue.compareTo(receiptDocument.getMaxReceiptValue()) > 0) {
                        throw new PosException(ErrorCode.MAX_RECEIPT_VALUE_CANNOT_BE_EXCEEDED, receiptDocument.getMaxReceiptValue());
                    }
                }
                if (zeroAllowed == false) {
                    if (components != null && components.length > 0) {
                        for (int o = 0; o < components.length; o++) {
                            if (components[o].getLineValue().compareTo(Amounts.of(0)) == 0) {
                                throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                            }
                        }
                    }
                    if (goldItems != null && goldItems.length > 0) {
                        for (int o = 0; o < goldItems.length; o++) {
                            if (goldItems[o].getLineValue().compareTo(Amounts.of(0)) == 0) {
                                throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                            }
                        }
                    }
                    if (extras != null && extras.size() > 0) {
                        for (int o = 0; o < extras.size(); o++) {
                            if (extras.get(o).getLineValue().compareTo(Amounts.of(0)) == 0) {
                                throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                            }
                        }
                    }
                }
                if (fiscalVerifier != null) {
                    try {
                        ReceiptItem[] subItems = null;
                        int size = 0;
                        int index = 0;
                        if (components != null) {
                            size += components.length;
                        }
                        if (goldItems != null) {
                            size += goldItems.length;
                        }
                        size += extras.size();
                        if (size > 0) {
                            subItems = new ReceiptItem[size];
                            if (components != null) {
                                for (int o = 0; o < components.length; o++) {
                                    subItems[index++] = components[o];
                                }
                            }
                            if (goldItems != null) {
                                for (int o = 0; o < goldItems.length; o++) {
                                    subItems[index++] = goldItems[o];
                                }
                            }
                            for (int o = 0; o < extras.size(); o++) {
                                subItems[index++] = extras.get(o);
                            }
                        }
                        fiscalVerifier.print(itemList, crItem, subItems);
                    } catch (FiscalException fiscalEx) {
                        throw new PosException(ErrorCode.FISCAL_PRINT_ERROR, fiscalEx);
                    }
                }
            }

            int counter = 0;
            if (components != null && components.length > 0) {

                itemList.addOrFindItems(crItem, components, receiptDocument.isMergeLines());

                added = new ItemRecord[1 + components.length + extras.size()];
                added[counter++] = currentItem.getRecord();
                for (int o = 0; o < components.length; o++) {
                    added[counter++] = components[o].getRecord();
                }
            } else if (goldItems != null && goldItems.length > 0) {

                itemList.addOrFindItems(crItem, goldItems, receiptDocument.isMergeLines());

                added = new ItemRecord[1 + goldItems.length + extras.size()];
                added[counter++] = currentItem.getRecord();
                for (int o = 0; o < goldItems.length; o++) {
                    added[counter++] = goldItems[o].getRecord();
                }
            } else {
                added = new ItemRecord[1 + extras.size()];
                itemList.addOrFindItem(crItem, receiptDocument.isMergeLines());
                added[counter++] = crItem.getRecord();
            }

            for (int o = 0; o < extras.size(); o++) {
                ReceiptItem extra = extras.get(o);
                itemList.addOrFindItem(extra, receiptDocument.isMergeLines());
                added[counter++] = extra.getRecord();
            }

            persisted = true;
        } else {
            if (isFiscalSale()) {
                if (zeroAllowed == false) {
                    if (crItem.getLineValue().compareTo(Amounts.of(0)) == 0) {
                        throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                    }
                }
                //Sprawdzenie, czy aktualna wartosc paragonu jest nizsza od maksymalnej
                Amount v1 = itemList.getSummary().getTotalWith(crItem.getLineValue());
                Amount v2 = originalItem.getLineValue();
                Amount maxValue = v1.subtract(v2);
                if (!receiptDocument.getMaxReceiptValue().isZero()) {
                    if (maxValue.compareTo(receiptDocument.getMaxReceiptValue()) > 0) {
                        throw new PosException(ErrorCode.MAX_RECEIPT_VALUE_CANNOT_BE_EXCEEDED, receiptDocument.getMaxReceiptValue());
                    }
                }
            }
            try {

                if (components != null && components.length > 0) {
                    added = new ItemRecord[1 + components.length + extras.size()];
                } else if (goldItems != null && goldItems.length > 0) {
                    added = new ItemRecord[1 + goldItems.length + extras.size()];
                } else {
                    added = new ItemRecord[1 + extras.size()];
                }

                itemList.setItem(itemIndex, crItem);

                int counter = 0;
                added[counter++] = crItem.getRecord();

                if (components != null && components.length > 0) {
                    for (int o = 0; o < components.length; o++) {
                        int index = itemList.indexOf(components[o].getRecord());
                        itemList.setItem(index, components[o]);
                        added[counter++] = components[o].getRecord();
                    }
                } else if (goldItems != null && goldItems.length > 0) {
                    for (int o = 0; o < goldItems.length; o++) {
                        int index = itemList.indexOf(goldItems[o].getRecord());
                        itemList.setItem(index, goldItems[o]);
                        added[counter++] = goldItems[o].getRecord();
                    }
                }

                for (int o = 0; o < extras.size(); o++) {
                    ReceiptItem extra = extras.get(o);
                    int index = itemList.indexOf(extra.getRecord());
                    itemList.setItem(index, extra);
                    added[counter++] = extra.getRecord();
                }
                if (autoAdjust) {
                    FiscalContext context = new FiscalContext(receiptDocument);
                    try {
                        if (receiptDocument.getLoyaltyScheme() != null) {
                            receiptDocument.getLoyaltyScheme().recalculate(context);
                        }
                    } catch (LoyaltyException loyaltyEx) {
                        throw new PosException(ErrorCode.LOYALTY_SET_DISCOUNT_ERROR, loyaltyEx.getMessage());
                    }
                }

                if (isFiscalSale()) {
                    if (zeroAllowed == false) {
                        if (crItem.getLineValue().compareTo(Amounts.of(0)) == 0) {
                            throw new PosException(ErrorCode.ITEM_VALUE_CANNOT_BE_ZERO);
                        }
                    }
                }

            } catch (CheckedFault fault) {
                throw new PosException(ErrorCode.ITEM_SET_TO_RECEIPT_ERROR, fault, new Integer(itemIndex).toString());
            }
            persisted = true;
        }

        // The written items are released, and a new template becomes the main item with its own
        // baseline. Sub-item arrays and their copies become null and the extras list is emptied.
        currentItem = itemList.createItem();
        originalItem = (ReceiptItem) currentItem.copy(true);
        componentItems = null;
        mandatoryItems = null;
        extraItems.clear();
        componentCopies = null;
        mandatoryCopies = null;
        itemIndex = 0;
        newItem = true;
        persisted = false;
        return added;
    }

    void setAutoAdjust(boolean useFlag) {
        this.autoAdjust = useFlag;
    }

    void allowReset() {
        // One-way: no method here clears it again.
        this.resetAllowed = true;
    }

    @Override
    public String getComment() {
        return currentItem.getNote();
    }

    @Override
    public boolean isLotsChanged() {
        // Reports whether the last real checkStock run found negative or short stock on a tracked
        // item.
        return lotStockChanged;
    }

    @Override
    public void setUnitPriceFixed(boolean fixed) {
        currentItem.setUnitPriceFixed(fixed);
    }

    @Override
    public void setDescription(String description) {
        currentItem.setDescription(description);
    }

    @Override
    public void setAltCode(String altCode) {
        this.currentItem.setAltCode(altCode);
    }

    @Override
    public void setNote(String note) {
        currentItem.setNote(note);
    }

    @Override
    public void setTaxable(boolean taxable) {
        currentItem.setTaxable(taxable);
    }

    private ItemEditorFactory(DocumentState2 documentGuard, pl.com.galnolix.cashierevents.EventSink eventSink, StockLocker lotSource) {
        // Only the guard, sink, lot source and lotManager are set here. Every other field is
        // filled in by the factory that calls this.
        itemIndex = 0;
        newItem = false;
        currentItem = null;
        this.documentGuard = documentGuard;
        this.eventSink = eventSink;
        this.lotSource = lotSource;
        lotManager = AppContext2.getDataContext().getLotManager();
    }

    /**
     * SERVICE and PREPAID products always count as editable. All others return defaultService,
     * which is also the result when reading the product throws.
     */
    private boolean isQuantityEditable() {
        try {
            if (currentItem.getProductInfo().getProductType() == ProductType.SERVICE || currentItem.getProductInfo().getProductType() == ProductType.PREPAID) {
                return true;
            }
        } catch (Throwable ex) {
        }
        return defaultService;
    }

    /**
     * SERVICE and PREPAID products are never tracked. All others return allowPrice, which is also
     * the result when reading the product throws.
     */
    private boolean isStockTracked() {
        try {
            if (currentItem.getProductInfo().getProductType() == ProductType.SERVICE || currentItem.getProductInfo().getProductType() == ProductType.PREPAID) {
                return false;
            }
        } catch (Throwable ex) {
        }
        return allowPrice;

    }

    @Override
    public String[] getTags() {
        return currentItem.getTags();
    }

    @Override
    public void setTags(String[] tags) {
        currentItem.setTags(tags);
    }

    @Override
    public int getRowIndex() {
        return currentItem.getSequence();
    }

    @Override
    public void setSequence(int seq) {
        currentItem.setSequence(seq);
    }

    public void setRecalc(boolean useFlag) {
        currentItem.setRecalc(useFlag);
    }

    public boolean isLocked() {
        return currentItem.isLocked();
    }

    @Override
    public ItemRecordData getCategory() {
        return currentItem.getStoredData();
    }

    @Override
    public String getLabel() {
        return currentItem.getLabel();
    }

    @Override
    public void setLabel(String label) {
        currentItem.setLabel(label);
    }

    @Override
    public UUID getUuid() {
        return currentItem.getUuid();
    }

    @Override
    public void setDiscountGroup(DiscountGroup dgr) {
        currentItem.setDiscountGroup(dgr);
    }

    @Override
    public DiscountGroup getDiscountGroup() {
        return currentItem.getDiscountGroup();
    }

    @Override
    public int getRateId() {
        // The same value as getTaxRateId: the main record's getCount().
        return currentItem.getRecord().getCount();
    }

    @Override
    public boolean isFiscalPrintable() {
        // true is the default, so a CheckedFault while reading the product's name, code or fiscal
        // flag reports the line as printable.
        boolean result = true;
        try {
            result = fiscalVerifier.isPrintable(currentItem.getProductInfo().getName(), currentItem.getProductInfo().getCode(), currentItem.getProductInfo().isFiscal());
            return result;
        } catch (CheckedFault fault) {
            return result;
        }
    }

    Amount getNetBasePrice() {
        return currentItem.getNetBasePrice();
    }

    @Override
    public boolean isStockLocked() {
        return currentItem.isStockLocked();
    }

    @Override
    public void setDiscountLocked(boolean useFlag) {
        currentItem.setDiscountLocked(useFlag);
    }

    /**
     * ONELEVEL and MULTILEVEL always enable the level. ONELEVEL_WITH_PRINTER_NUMBER enables it
     * only when the product's getLoyaltyLevel() is at least 1, and any other mode, NONE included, gives false.
     */
    boolean isLevelEnabled(Product item) {
        boolean result = false;
        if (loyaltyMode == pl.com.galnolix.pcpos7.application.main.LoyaltyMode.ONELEVEL) {
            result = true;
        } else if (loyaltyMode == pl.com.galnolix.pcpos7.application.main.LoyaltyMode.MULTILEVEL) {
            result = true;
        } else if (loyaltyMode == pl.com.galnolix.pcpos7.application.main.LoyaltyMode.ONELEVEL_WITH_PRINTER_NUMBER) {
            if (item.getLoyaltyLevel() >= 1) {
                result = true;
            }
        }
        return result;
    }

    final boolean isMultilevelLoyalty() {
        // True for MULTILEVEL only. ONELEVEL and the printer-number mode give false.
        if (loyaltyMode == pl.com.galnolix.pcpos7.application.main.LoyaltyMode.MULTILEVEL) {
            return true;
        }
        return false;
    }

    @Override
    public void setLocked(boolean lock) {
        currentItem.setLocked(lock);
    }

    @Override
    public void setRateIndex(int index) {
        currentItem.setRateIndex(index);
    }

    @Override
    public int getPrintCount() {
        return currentItem.getPrintCount();
    }

    @Override
    public void setPrintLabel(String label) {
        currentItem.setPrintLabel(label);
    }

    @Override
    public String getFiscalNote() {
        return currentItem.getFiscalNote();
    }

    @Override
    public ReceiptItem[] getMandatoryItems() {
        return this.mandatoryItems;
    }

    public boolean isPrinted() {
        return currentItem.isPrinted();
    }

    public void setDeleted(boolean deleteFlag) {
        currentItem.setDeleted(deleteFlag);
    }

    public void setDetached(boolean detached) {
        // Affects only the next acceptItems, which clears it again.
        this.detached = detached;
    }

    @Override
    public Amount getCashValue() {
        return currentItem.getCashValue();
    }

    public void setCashValue(Amount a) {
        currentItem.setCashValue(a);
    }

    @Override
    public boolean isRequestedPrice() {
        return currentItem.isPriceRequested();
    }

    @Override
    public void setDiscountCode(String discountCode) {
        currentItem.setDiscountCode(discountCode);
    }

    void logSet(Product product) {
        // Forwards to logGastroSet, which expects mandatoryItems to be set.
        logGastroSet(product);
    }

    // zapis do logu skladu zestawu dodanego na rachunek
    private void logGastroSet(Product product) {
        // A header with the transaction UUID is written at INFO, then one line for the set and one
        // for each mandatory item. The two set formats differ in whether price and value are
        // included. After a CheckedFault on an item, the line variable keeps its previous text,
        // and that text is logged again.
        String header = String.format("Na rachunek (TransactionUUID: %s) dodano zestaw:", receiptDocument.getTransactionUuidText());
        AppContext.getLogger().log(Level.INFO, header);
        String line;
        if (!product.getSetInfo().isRecipe()) {
            line = String.format("%.4f x %s (Kod kreskowy: %s), Receptura: %s, Stala cena: %s", Double.valueOf(currentItem.getQuantity().toDouble()),
                    product.getName(), product.getCode(), "Tak", product.getSetInfo().hasOwnPrice() ? "Tak" : "Nie");
        } else {
            line = String.format("%.4f x %s (Kod kreskowy: %s), Receptura: %s, Stala cena: %s, Cena: %.2f, Wartosc: %.2f",
                    Double.valueOf(currentItem.getQuantity().toDouble()), product.getName(), product.getCode(), "Nie", product.getSetInfo().hasOwnPrice() ? "Tak" : "Nie",
                    Double.valueOf(currentItem.getUnitPrice().toDouble()), Double.valueOf(currentItem.getLineValue().toDouble()));
        }
        AppContext.getLogger().log(Level.INFO, line);
        for (int o = 0; o < mandatoryItems.length; o++) {
            ReceiptItem item = mandatoryItems[o];
            try {
                line = String.format("Skladnik: %.4f x %s (Kod kreskowy: %s), Cena: %.2f, Wartosc: %.2f",
                        Double.valueOf(item.getQuantity().toDouble()), item.getProductInfo().getName(), item.getProductCode(), Double.valueOf(item.getUnitPrice().toDouble()),
                        Double.valueOf(item.getLineValue().toDouble()));
            } catch (CheckedFault fault) {
                AppContext.getLogger().log(Level.INFO, "", fault);
            }
            AppContext.getLogger().log(Level.INFO, line);
        }
    }

    void setCashierEvents(boolean cashierEvents) {
        this.cashierEvents = cashierEvents;
    }

    @Override
    public void setLocal(boolean localFlag) {
        // Stores the flag in printingFlag. It does not change currentItem.
        this.printingFlag = localFlag;
    }
}
