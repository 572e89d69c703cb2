/*
 * Loads a product into the shared current receipt line held by the ItemEditorFactory context,
 * choosing it either by position in the receipt holder's list or by a scanned barcode, and settles
 * its price, quantity, discount, child or set component items and loyalty category there. The
 * public entry points addFromList and addByBarcode send PrzyjecieOpakowan and WydaniePrezentu
 * documents to a packaging path and all other document types to a sale path. For the length of
 * each call they store the LotSelector in the context, and in finally they clear it and reset
 * requireLot. The sale paths run document, fiscal, EU and price-level checks, let the selector
 * edit the sale, fill context.componentItems or context.mandatoryItems, and set the loyalty
 * category last because it reads the line's final sale price. Callers see errors as PosException
 * with an ErrorCode, except a product missing from the list path, which is only logged.
 */
package unnamed;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.logging.Level;
import lombok.SneakyThrows;
import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.CashierApplication;
import pl.com.galnolix.pcpos7.application.main.MainConstants;
import pl.com.galnolix.pos72db.ItemRegistryRecord;

/**
 * Adds products to the current receipt line, by list position or by scanned barcode. Price,
 * quantity, discount, set components and loyalty category are all resolved through the shared
 * line editor context.
 */
class ReceiptItemEditor implements ProductProperties {

    /**
     * Stock manager fetched once in the constructor. Product loads, record loads, barcode searches
     * and lot-record searches go through it, while lots and loyalty categories are fetched from
     * AppContext2.getApplication().getStockManager() at the point of use.
     */
    private StockManager productRepository;
    /**
     * Built once in the constructor and only handed out by getItemSetEditor; nothing else in this
     * class uses it.
     */
    private ItemSetEditor itemSetEditor;
    /**
     * Shared editor state. This class reads its flags (calcDiscount, tagged, lotsEnabled,
     * readOnlyFlag, printingFlag, fiscalFlag, useShortCode, upcCompatibility, priceLocked) and
     * writes currentItem, componentItems, mandatoryItems, lotSelector, requireLot, selectedLots
     * and printable, so every add leaves its result in the context rather than returning it.
     */
    final ItemEditorFactory context;

    ReceiptItemEditor(ItemEditorFactory context) throws SetupException {
        this.context = context;
        productRepository = null;
        itemSetEditor = null;
        // The stock manager has to exist before the set editor is built, because its adapted form
        // is the first argument on the next line.
        productRepository = AppContext2.getApplication().getStockManager();
        // The set editor is wired to the same receipt holder, item registry, price calculator, tax
        // service and row source as this editor, plus both storages from the application
        // configuration and the workstation. The stock manager and the storages are passed through
        // CashierApplication.adapt.
        itemSetEditor = ProductMapper.createItemSetEditor(CashierApplication.adapt(productRepository), context.receiptHolder, context.itemRegistry, context.priceCalculator, AppContext2.getLogger(), context.taxService, CashierApplication.adapt(AppContext.getConfiguration().getPrimaryStorage()), CashierApplication.adapt(AppContext.getConfiguration().getSecondaryStorage()), context.rowSource, AppContext.getWorkstation());
    }

    @Override
    public ItemSetEditor getItemSetEditor() {
        return this.itemSetEditor;
    }

    /**
     * Finds the current line's product key in the receipt holder. The result is -1 when the line
     * has no product (CheckedFault) or the lookup fails (DataException), and getAttributeNames
     * passes it straight back to receiptHolder.getKey.
     */
    @Override
    public int getLineIndex() {
        try {
            return this.context.receiptHolder.indexOf(this.context.currentItem.getProductInfo().getKey());
        } catch (CheckedFault | DataException ex) {
            return -1;
        }
    }

    /**
     * Logs at INFO and returns null when the current line has no product info, so callers must
     * check for null.
     */
    @Override
    public ProductInfo getReceiptItem() {
        try {
            return this.context.currentItem.getProductInfo();
        } catch (CheckedFault ex) {
            AppContext2.getLogger().log(Level.INFO, Messages2.getBundle().getString("TReceiptItemEditor.Blad_przy_pobieraniu_produktu_dla_linii_paragonu"), ex);
            return null;
        }
    }

    /**
     * Returns true exactly when reading the product info throws CheckedFault; the value read is
     * discarded.
     */
    @Override
    public boolean isProductMissing() {
        try {
            this.context.currentItem.getProductInfo();
            return false;
        } catch (CheckedFault ex) {
            return true;
        }
    }

    /**
     * Follows the chain of child keys that starts at product. Each child is loaded and becomes one
     * ReceiptItem carrying its own cost, level-1 and sale prices. The multiplier of each item is
     * its parent's getChildMultiplier, except the first child, which gets ONE. For example, with
     * A→B→C and B.getChildMultiplier() = 6, the result is [B×1, C×6].
     */
    private ReceiptItem[] buildChildItems(Product product) {

        ArrayList<ReceiptItem> list = new ArrayList<ReceiptItem>();

        Amount multiplier = Amounts.ONE;
        Product masterProduct = product;
        Product childProduct = null;
        ItemKey childKey = null;
        // The cap idx <= 64 limits the walk to 65 levels, so a cycle of child keys cannot loop
        // forever. The walk also ends on an empty child key or when masterProduct becomes null
        // after a failed load.
        for (int idx = 0; (masterProduct != null) && (idx <= 64); idx++) {
            childKey = masterProduct.getChildKey();
            if (childKey.isEmpty()) {
                break;
            }
            try {
                childProduct = AppContext2.toProduct(this.productRepository.loadProduct(childKey));
                // With context.calcDiscount set, discount calculation is switched off on each
                // product created for a line; every builder and add path in this class does the
                // same.
                if (context.calcDiscount) {
                    childProduct.setCalcDiscount(false);
                }
                ReceiptItem item = this.context.itemList.createItem();
                item.setProduct(childProduct);
                // Each price setter is tried separately and its failure ignored, so one
                // unavailable price does not stop the item from being built; that price keeps
                // whatever the item already held.
                try {
                    item.setCostPrice(childProduct.getCostPrice());
                } catch (CheckedFault ex) {
                }
                try {
                    item.setListPrice(childProduct.getLevelPrice(1));
                } catch (CheckedFault ex) {
                }
                try {
                    item.setSalePrice(childProduct.getSalePrice());
                } catch (DiscountException e) {
                }
                item.setMultiplier(multiplier);
                list.add(item);
                multiplier = childProduct.getChildMultiplier();
                masterProduct = childProduct;
                childProduct = null;
                childKey = null;
            } catch (CashierException e) {
                masterProduct = null;
            } catch (ProductNotFoundException e) {
                masterProduct = null;
            }
        }

        // The array keeps chain order, from the first child to the deepest one; an empty chain
        // gives a zero-length array.
        ReceiptItem[] array = new ReceiptItem[list.size()];
        for (int idx = 0; idx < list.size(); idx++) {
            array[idx] = list.get(idx);
        }
        return array;
    }

    /**
     * Builds set component items from the records a selector supplies. Each record must give
     * ProductId, Price and Quantity. The record price becomes both cost and sale price, while the
     * list price comes from the product's level 1. Any failure in any record aborts the whole
     * build and is rethrown as a plain Exception with the original message and cause.
     */
    private ReceiptItem[] buildItemsFromRecords(Product product, DbList recordList) throws Exception {

        ArrayList<ReceiptItem> list = new ArrayList<ReceiptItem>();

        for (int idx = 0; idx < recordList.size(); idx++) {
            DataRecord record = (DataRecord) recordList.get(idx);
            try {
                ItemKey productKey = record.getKey("ProductId");
                Amount price = Amounts.valueOf(record.getNumber("Price"));
                Amount quantity = Amounts.valueOf(record.getNumber("Quantity"));
                Product recordProduct = AppContext2.toProduct(this.productRepository.loadProduct(productKey));
                if (context.calcDiscount) {
                    recordProduct.setCalcDiscount(false);
                }
                ReceiptItem item = this.context.itemList.createItem();
                item.setProduct(recordProduct);
                try {
                    item.setCostPrice(price);
                } catch (CheckedFault ex) {
                }
                try {
                    item.setListPrice(recordProduct.getLevelPrice(1));
                } catch (CheckedFault ex) {
                }
                try {
                    item.setSalePrice(price);
                } catch (DiscountException e) {
                }

                // Components of a GASTROSET that is not a recipe take their quantity through
                // context.setItemQuantity; all other components store the record quantity
                // directly.
                if ((product.getType() == ProductType.GASTROSET) && !product.getSetOptions().isRecipe()) {
                    this.context.setItemQuantity(item, quantity);
                } else {
                    item.setQuantity(quantity);
                }

                // The recipe flag and the set UUID are copied only when the record holds both
                // fields; otherwise the item keeps its defaults.
                if (record.has("IsSkladnikZestawuJakoReceptura") && record.has("SkladnikZestawuProduktUUID")) {
                    item.setRecipeComponent(record.getBoolean("IsSkladnikZestawuJakoReceptura"));
                    item.setSetUuid(record.getString("SkladnikZestawuProduktUUID"));
                }
// ----------------------------------------------------------------------------------------------
// [Loyalty]                            
                if (this.context.isLevelEnabled(recordProduct)) {
                    // The loyalty category pairs the component's key with the sale price currently
                    // on context.currentItem, not with the component's own price.
                    LoyaltyItem ia = new LoyaltyItem(recordProduct.getKey(), this.context.currentItem.getSalePrice());
                    item.setCategory(AppContext2.getApplication().getStockManager().computeCategory(ia, context.isMultilevelLoyalty()));
                }
// ----------------------------------------------------------------------------------------------                
                list.add(item);
            } catch (Throwable ex) {
                // Every Throwable is wrapped so that configureGastroSet, the only caller, reports
                // it as ERROR_WHILE_ADDING_FOODSET.
                throw new Exception(ex.getMessage(), ex);
            }
        }

        return list.toArray(new ReceiptItem[list.size()]);

    }

    /**
     * Builds set component items from the components selected in a configured set definition. It
     * prices them like buildItemsFromRecords, and additionally tags every item with the request's
     * recipe flag, the component's group id and the context UUID.
     */
    private ReceiptItem[] buildItemsFromDocument(Product product, InventoryDialogRequest request) throws Exception {

        ArrayList<ReceiptItem> list = new ArrayList<ReceiptItem>();

        // The recipe flag is read once for the whole request. When it is true, no component gets a
        // loyalty category, and every item is marked as a recipe component.
        boolean sprawdzonyRW = request.isRecipe();
        for (SetComponent receiptRow : request.getSelectedComponents()) {
            ItemKey productKey = receiptRow.getProductRef().getKey();
            Amount price = receiptRow.getPrice();
            Amount quantity = receiptRow.getQuantity();
            try {
                Product recordProduct = AppContext2.toProduct(this.productRepository.loadProduct(productKey));
                if (context.calcDiscount) {
                    recordProduct.setCalcDiscount(false);
                }
                ReceiptItem item = this.context.itemList.createItem();
                item.setProduct(recordProduct);
                try {
                    item.setCostPrice(price);
                } catch (CheckedFault ex) {
                }
                try {
                    item.setListPrice(recordProduct.getLevelPrice(1));
                } catch (CheckedFault ex) {
                }
                try {
                    item.setSalePrice(price);
                } catch (DiscountException e) {
                }

                if ((product.getType() == ProductType.GASTROSET) && !product.getSetOptions().isRecipe()) {
                    this.context.setItemQuantity(item, quantity);
                } else {
                    item.setQuantity(quantity);
                }

// ----------------------------------------------------------------------------------------------
// [Loyalty]                            
                if (!sprawdzonyRW && this.context.isLevelEnabled(recordProduct)) {
                    LoyaltyItem ia = new LoyaltyItem(recordProduct.getKey(), this.context.currentItem.getSalePrice());
                    item.setCategory(AppContext2.getApplication().getStockManager().computeCategory(ia, context.isMultilevelLoyalty()));
                }
// ----------------------------------------------------------------------------------------------                

                item.setRecipeComponent(sprawdzonyRW);
                item.setGroupId(receiptRow.getGroupId());
                // All components built in one call share context.getUuid(), which ties them to the
                // same set line.
                item.setSetUuid(this.context.getUuid().toString());

                list.add(item);
            } catch (Throwable ex) {
                throw new Exception(ex.getMessage(), ex);
            }
        }

        return list.toArray(new ReceiptItem[list.size()]);

    }

    /**
     * Gives the price of a set that has no price of its own. Total-valued items add their total
     * value; other items add their unit price once, whatever their quantity. For example, one
     * total-valued item of 12.00 plus one other item with unit price 3.50 gives 15.50. An empty
     * array gives ZERO.
     */
    private Amount sumItemValues(ReceiptItem[] itemsarray) {
        Amount sum = Amounts.ZERO;
        for (ReceiptItem item : itemsarray) {
            if (item.isTotalValued()) {
                sum = sum.add(item.getTotalValue());
            } else {
                sum = sum.add(item.getUnitPrice());
            }
        }
        return sum;
    }

    /**
     * Packaging path by list index. It loads the product at idx in the receipt holder, applies
     * lots, the vignette rule, the discount and tag flags, lets the selector edit the price and
     * quantity, then writes product, packaging price, level-1 list price and quantity to the
     * current line. Prepaid products are refused when a selector is present.
     */
    private void addPackagingItem(int idx, LotSelector lotSelector) throws PosException {

        Amount quantity = Amounts.ONE;
        Amount price = null;
        boolean priceOverwrite = false;

        // While the document guard is locked, the call returns without touching the line and
        // without any error.
        if (context.documentGuard.isLocked()) {
            return;
        }
            
        try {
            Product recordProduct = AppContext2.toProduct(this.productRepository.loadProduct(context.receiptHolder.getKey(idx)));
            
            if (context.lotsEnabled) {
                recordProduct.setLots(AppContext2.getApplication().getStockManager().loadLots(recordProduct.getLotReference()));
            }
            checkVignette(recordProduct);

            if (context.calcDiscount) {
                recordProduct.setCalcDiscount(false);
            }

            if (context.tagged) {
                recordProduct.applyTag();
            }

            // Without a selector, price stays null and quantity stays ONE, so the product's own
            // packaging price and a quantity of 1 are used.
            if (lotSelector != null) {
                price = recordProduct.getPackagingPrice();
                priceOverwrite = false;
                quantity = Amounts.ONE;
                try {
                    if (recordProduct.isPrepaid()) {
                        throw new PosException(ErrorCode.PREPAID_OPERATION_NOT_ALLOWED);
                    }
                    ItemSale itemSale = lotSelector.editItem(recordProduct);
                    // ItemSale signals a missing price or quantity with PosException. Each is
                    // caught separately so the selector can supply one without the other, and
                    // priceOverwrite becomes true only when a price actually came back.
                    try {
                        price = itemSale.getPrice();
                        priceOverwrite = true;
                    } catch (PosException ex) {
                    }
                    try {
                        quantity = itemSale.getQuantity();
                    } catch (PosException ex) {
                    }
                } catch (RuntimeException re) {
                    throw new PosException(ErrorCode.ITEM_SET_PRODUCT_FROM_LIST_ERROR, re);
                }
            }

            // Lots are set again right before the product is placed on the line, after any
            // selector edit.
            if (context.lotsEnabled) {
                recordProduct.setLots(AppContext2.getApplication().getStockManager().loadLots(recordProduct.getLotReference()));
            }

            this.context.currentItem.setProduct(recordProduct);
            // Packaging lines never carry child items or set components, so both arrays are
            // emptied and no earlier values stay behind.
            this.context.componentItems = new ReceiptItem[0];
            this.context.mandatoryItems = new ReceiptItem[0];

            if (priceOverwrite) {
                try {
                    this.context.currentItem.setPackagingPrice(price);
                } catch (DiscountException e) {
                }
            } else {
                try {
                    this.context.currentItem.setPackagingPrice(recordProduct.getPackagingPrice());
                } catch (DiscountException e) {
                }
            }
            try {
                this.context.currentItem.setListPrice(recordProduct.getLevelPrice(1));
            } catch (CheckedFault ex) {
            }

            // Quantity is applied last, through the context, after the prices it may depend on are
            // in place.
            this.context.setQuantity(quantity);

        } catch (CashierException re) {
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_FROM_LIST_ERROR, re);
        } catch (ProductNotFoundException ena) {
            AppContext2.getLogger().log(Level.INFO, Messages2.getBundle().getString("TReceiptItemEditor.Brak_produktu"), ena);
        } catch (DataException pea) {
            AppContext2.getLogger().log(Level.INFO, "", pea);
        } catch (Exception ex2) {
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_FROM_LIST_ERROR, ex2);
        }

    }

    /**
     * Entry point for adding by list position. PrzyjecieOpakowan and WydaniePrezentu go to the
     * packaging path and every other document type to addSaleItem. After a successful add the
     * context is marked busy. On PosException, cost and list price on the current line are cleared
     * before rethrowing. The finally block resets lotSelector and requireLot, so a price flag set
     * during one add never carries into the next.
     */
    @Override
    public void addFromList(int idx, LotSelector lotSelector) throws PosException {
        try {
            this.context.lotSelector = lotSelector;
            if ((this.context.receiptDocument.getDocumentType() == PresentType.PrzyjecieOpakowan)
                    || (this.context.receiptDocument.getDocumentType() == PresentType.WydaniePrezentu)) {
                addPackagingItem(idx, lotSelector);
            } else if (this.context.receiptDocument.getDocumentType() == PresentType.WydaniePrezentuFiskalnego) {
                addSaleItem(idx, lotSelector);
            } else {
                addSaleItem(idx, lotSelector);
            }

// ----------------------------------------------------------------------------------------------
// [AKCJE]
// Symulacja ręcznego dodania pozycji przez użytkownika
            this.context.setBusy(true);
// ----------------------------------------------------------------------------------------------    
        } catch (PosException ex) {
            try {
                this.context.currentItem.setCostPrice(null);
                this.context.currentItem.setListPrice(null);
            } catch (CheckedFault ex1) {
            }
            throw ex;
        } finally {
            this.context.lotSelector = null;
            this.context.requireLot = false;
        }
    }

    /**
     * Reloads the product at the current line index and returns its attribute names. The result is
     * null when anything fails, including a line with no product (index -1).
     */
    @Override
    public String[] getAttributeNames() {
        String[] attrs = null;
        try {
            int lineIndex = this.context.getProductProperties().getLineIndex();
            Product product = AppContext2.toProduct(this.productRepository.loadProduct(this.context.receiptHolder.getKey(lineIndex)));
            attrs = product.getAttributeNames();
        } catch (Exception e) {
        }
        return attrs;
    }

    /**
     * Sale path by list index. It runs these steps in order: guards; document, fiscal and EU
     * checks; price level; customer availability; weight-dish, attribute and set dialogs; selector
     * edit; maximum value and first-quantity checks; placing the product with its child items;
     * pricing; discount; quantity; loyalty category. Each later step reads what the earlier ones
     * stored on the line or the context.
     */
    private void addSaleItem(int idx, LotSelector lotSelector) throws PosException {

        Amount price = null;
        Amount quantity = Amounts.ONE;
        Amount quantityReverse = null;
        String itemNote = null;
        DiscountInfo discount = null;
        Boolean quantityReadOnly = null;
        boolean quantitySet = false;
        boolean quantityAdjusted = false;
        boolean discountAdjusted = false;
        boolean set_not_supported = false;

        // A locked document guard makes the call a no-op with no error.
        if (this.context.documentGuard.isLocked()) {
            return;
        }

        // In airline mode a ticket must be set before any product is loaded.
        if (AppContext.isAirlineMode() && !this.context.receiptDocument.getFlight().isTicketSet()) {
            throw new PosException(ErrorCode.AIRLINE_TICKET_NOT_SET);
        }

        try {
            Product recordProduct = AppContext2.toProduct(this.productRepository.loadProduct(this.context.receiptHolder.getKey(idx)));
            
            if (context.lotsEnabled) {
                recordProduct.setLots(AppContext2.getApplication().getStockManager().loadLots(recordProduct.getLotReference()));
            }
            // The vignette check comes first because it may switch the document to
            // NotaObciazeniowa. Fiscal settings and the EU check only act in airline mode. Their
            // plain Exceptions end up as ITEM_SET_PRODUCT_FROM_LIST_ERROR.
            checkVignette(recordProduct);
            applyFiscalSettings(recordProduct);
            checkEuSaleAllowed(recordProduct);

            if (this.context.calcDiscount) {
                recordProduct.setCalcDiscount(false);
            }

            if (this.context.tagged) {
                recordProduct.applyTag();
            }

// [Paragony EU]
            int segment = -1;
            // A customer's own price level wins whenever it is not -1. Only when no level came
            // from the customer is the schedule's level for today used.
            if (context.receiptDocument.getCustomer() != null) {
                segment = context.receiptDocument.getCustomer().getPriceLevel();
                if (segment != -1) {
                    recordProduct.setPriceLevel(segment);
                }
            }

            if (segment == -1) {
                segment = this.context.receiptDocument.getPriceLevelSchedule().getLevelFor(CalendarDates.today());
                recordProduct.setPriceLevel(segment);
                // The scheduled level is dropped again when level 1 costs more than that level and
                // the schedule's allowsHigherLevelPrice is false. For example, level 1 at 10.00
                // against a scheduled level at 8.00 resets the level unless the schedule allows
                // it.
                if ((recordProduct.getLevelPrice(1).compareTo(recordProduct.getLevelPrice(segment)) > 0) && (!(this.context.receiptDocument.getPriceLevelSchedule()).allowsHigherLevelPrice())) {
                    recordProduct.resetPriceLevel();
                }
            }

            // The customer availability check runs only when the editor is not read-only, a
            // selector exists, a customer code is set and the product's restriction level is above
            // zero; a refusal becomes ITEM_SET_PRODUCT_RESIGN.
            if (!this.context.readOnlyFlag) {
// [Loyalty]              Sprawdzenie czy towar jest dostępny dla konkretnego klienta                
                if (lotSelector != null && this.context.customerCode.length() > 0 && recordProduct.getRestrictionLevel() > 0) {
                    if (!lotSelector.isProductAvailable(this.context.customerCode, recordProduct.getName(), MainConstants.CUSTOMER_PRODUCT_CHECK)) {
                        throw new PosException(ErrorCode.ITEM_SET_PRODUCT_RESIGN);
                    }
                }
            }

            if (recordProduct.isWeightDish() && (lotSelector != null) && !lotSelector.confirmWeightDish(recordProduct)) {
                AppContext2.getLogger().log(Level.INFO, "Wciśnięto przycisk Anuluj w oknie sprzedaży dań na wagę.");
                throw new PosException(ErrorCode.DISH_BY_WEIGHT_ADD_ABORTED_BY_USER);
            }

            // Cancelling the attribute configurator is only logged; the add continues with
            // whatever attributes are on the line.
            if ((recordProduct.getAttributeNames() != null) && (recordProduct.getAttributeNames().length > 0)) {
                if ((lotSelector != null) && !lotSelector.configureAttributes(recordProduct, this.context.currentItem)) {
                    AppContext2.getLogger().log(Level.INFO, "Wciśnięto przycisk Anuluj w konfiguratorze atrybutów produktu.");
                }
            }

            // A missing gastro module shows a message and sets set_not_supported, but the set is
            // still configured; the line's quantity is forced to zero near the end instead.
            if (((recordProduct.getType() == ProductType.GASTROSET) && (lotSelector != null))) {
                if (!AppContext.hasGastroModule()) {
                    AppContext.showMessage(Messages2.getBundle().getString("TReceiptItemEditor.Info_message"), Messages2.getBundle().getString("TReceiptItemEditor.Brak_modulu_gastronom"));
                    AppContext2.getLogger().log(Level.INFO, "Brak modułu gastro. Nie można sprzedać zestawu.");
                    set_not_supported = true;
                }

                // configureGastroSet fills context.mandatoryItems; a false result means the user
                // cancelled, and the add is aborted with GASTROSET_ADD_ABORTED_BY_USER.
                if (!configureGastroSet(recordProduct, lotSelector)) {
                    AppContext2.getLogger().log(Level.INFO, "Wciśnięto przycisk Anuluj w konfiguratorze zestawu.");
                    throw new PosException(ErrorCode.GASTROSET_ADD_ABORTED_BY_USER);
                }
            } else {
                // Any product that is not a set handled through a selector, including a GASTROSET
                // with no selector, gets an empty component list.
                this.context.mandatoryItems = new ReceiptItem[0];
            }

            // Price starts as the product's sale price and quantity as ONE, so these defaults
            // survive when ItemSale omits them. A NO to a required confirmation aborts the add.
            // Prepaid products always take the editor's note; other products take it only when
            // printingFlag is set.
            if (lotSelector != null) {
                price = recordProduct.getSalePrice();
                quantity = Amounts.ONE;
                try {
                    if (lotSelector.isConfirmationRequired() && (lotSelector.confirmProduct(recordProduct.getCode(), recordProduct.getName()) == Answer.NO)) {
                        throw new PosException(ErrorCode.ITEM_SET_PRODUCT_RESIGN);
                    }
                    ItemSale itemSale;
                    if (recordProduct.isPrepaid()) {
                        itemSale = lotSelector.editPrepaidItem(recordProduct, recordProduct.getCode(), this.context.receiptDocument.getPrepaidContext());
                        itemNote = itemSale.getNote();
                    } else {
                        itemSale = lotSelector.editItem(recordProduct);
                        if (this.context.printingFlag) {
                            itemNote = itemSale.getNote();
                        }
                    }
                    try {
                        price = itemSale.getPrice();
                        // requireLot is raised only when the selector supplied a price. The
                        // pricing branches below read it to prefer that price over the product's
                        // sale price, and the caller's finally block lowers it again.
                        this.context.requireLot = true;
                        Integer segmentInt = itemSale.getPriceLevel();
                        if (segmentInt != null) {
                            recordProduct.setPriceLevel(segmentInt);
                        }
                    } catch (PosException ex) {
                    }
                    try {
                        quantity = itemSale.getQuantity();
                        quantitySet = true;
                    } catch (PosException ex) {
                    }
                    try {
                        discount = itemSale.getDiscount();
                        discountAdjusted = true;
                    } catch (PosException ex) {
                    }
                    // quantityReadOnly stays null when the selector cannot say; null later means
                    // the line's read-only state is left unchanged.
                    try {
                        quantityReadOnly = lotSelector.isQuantityReadOnly();
                    } catch (PosException ex) {
                    }
                    try {
                        quantityReverse = itemSale.getAdjustmentValue();
                        quantityAdjusted = true;
                    } catch (PosException ex) {
                    }
                } catch (RuntimeException re) {
                    throw new PosException(ErrorCode.ITEM_SET_PRODUCT_FROM_LIST_ERROR, re);
                }
            }

            // Checked only when the document's maximum item value is positive, and only against
            // the selector's quantity or ONE. For example, a maximum of 1000, quantity 3 and price
            // 400 give 1200, which raises ITEM_VALUE_TOO_BIG. A quantity from a prompt or scale
            // later is not checked here.
            if (this.context.receiptDocument.getMaxItemValue().isPositive() && (quantity.multiply(price != null ? price : recordProduct.getSalePrice()).compareTo(this.context.receiptDocument.getMaxItemValue()) > 0)) {
                throw new PosException(ErrorCode.ITEM_VALUE_TOO_BIG);
            }

            if (needsFirstQuantity(quantitySet, recordProduct)) {
                throw new PosException(ErrorCode.ITEM_REUQIRED_FIRST_QUANTITY);
            }

            if (context.lotsEnabled) {
                recordProduct.setLots(AppContext2.getApplication().getStockManager().loadLots(recordProduct.getLotReference()));
            }

            // Setting the product comes before the prices so they apply to the new product. Sets
            // and lines with a read-only quantity get no child items; other products get their
            // child chain from buildChildItems.
            this.context.currentItem.setProduct(recordProduct);
            if (recordProduct.getType() == ProductType.GASTROSET) {
                this.context.componentItems = new ReceiptItem[0];
            } else {
                if (quantityReadOnly != null && quantityReadOnly) {
                    this.context.componentItems = new ReceiptItem[0];
                } else {
                    this.context.componentItems = buildChildItems(recordProduct);
                }
            }

            try {
                this.context.currentItem.setCostPrice(recordProduct.getCostPrice());
            } catch (CheckedFault ex) {
            }

            try {
                this.context.currentItem.setListPrice(recordProduct.getLevelPrice(1));
            } catch (CheckedFault ex) {
            }

            // A set with its own price takes the selector's price when that price was supplied and
            // editing is allowed (by canEditPrice, or by priceLocked with a zero original price).
            // Otherwise it takes the product's sale price. A set without its own price costs the
            // sum of its mandatory components.
            if (recordProduct.getType() == ProductType.GASTROSET) {
                try {
                    Amount gastroPrice;
                    if (recordProduct.getSetOptions().hasOwnPrice()) {
                        if (this.context.canEditPrice() || (this.context.priceLocked && this.context.currentItem.getOriginalPrice().isZero())) // Pozwolenie na zmianę - towar blokujący zmianę ceny
                        {
                            gastroPrice = this.context.requireLot ? price : recordProduct.getSalePrice();
                        } else {
                            gastroPrice = recordProduct.getSalePrice();
                        }
                    } else {
                        gastroPrice = sumItemValues(this.context.mandatoryItems);
                    }
                    this.context.currentItem.setSalePrice(gastroPrice);
                } catch (DiscountException e) {
                }
            } else {
                // Outside sets, three cases apply. When the price is editable, the product is
                // prepaid, or priceLocked meets a zero original price, the selector's price is
                // used when present. Otherwise, when the selector supplied a price and discounts
                // are editable, that price is used. In all remaining cases the product's sale
                // price is used.
                if (this.context.canEditPrice() || recordProduct.isPrepaid() || (this.context.priceLocked && this.context.currentItem.getOriginalPrice().isZero())) // Pozwolenie na zmianę - towar blokujący zmianę ceny
                {
                    Amount itemPrice = this.context.requireLot ? price : recordProduct.getSalePrice();
                    try {
                        // A selector price that differs from the product's sale price marks the
                        // line as changed and records it as the original price. For example, sale
                        // 5.00 with selector 4.50 gives priceChanged true, original 4.50 and sale
                        // 4.50.
                        if ((price != null) && (price.compareTo(recordProduct.getSalePrice()) != 0)) {
                            this.context.currentItem.setPriceChanged(true);
                            this.context.currentItem.setOriginalPrice(itemPrice);
                        }
                        this.context.currentItem.setSalePrice(itemPrice);
                    } catch (DiscountException e) {
                    }
                    // The note is put on the product object taken from the line, and that product
                    // is set on the line again so the line carries the note.
                    if ((recordProduct.isPrepaid() || this.context.printingFlag) && (itemNote != null) && (itemNote.length() > 0)) {
                        Product usefulProduct = (Product) this.context.currentItem.getProductInfo().getProduct();
                        usefulProduct.setNote(itemNote);                    // itemNote to uzupełnienie towaru
                        this.context.currentItem.setProduct(usefulProduct);
                    }
                } else if (this.context.requireLot && this.context.canEditDiscount()) {
                    try {
                        this.context.currentItem.setSalePrice(price);
                    } catch (DiscountException e) {
                    }
                } else {
                    try {
                        this.context.currentItem.setSalePrice(recordProduct.getSalePrice());
                    } catch (DiscountException e) {
                    }
                }
            }

            if (quantityReadOnly != null) {
                this.context.setReadOnly(quantityReadOnly.booleanValue());
            }

            // A discount is applied only when the price is editable or the document allows
            // discounts, and never on WydaniePrezentuFiskalnego. A selector discount is applied as
            // manual. Without one, the document default is applied with the document's manual
            // flag. In both cases a LoyaltyDiscount passes on its source.
            if (this.context.canEditPrice() || this.context.receiptDocument.allowsDiscounts()) // Pozwolenie na zmianę - dokument blokuje zmianę ceny
            {
                if (this.context.receiptDocument.getDocumentType() != PresentType.WydaniePrezentuFiskalnego) {
                    DiscountSource discountSource = LoyaltyType.NOT_DEFINED;

                    if (discountAdjusted) {
                        try {
                            if (discount instanceof LoyaltyDiscount) {
                                LoyaltyDiscount loyaltyDiscount = (LoyaltyDiscount) discount;
                                discountSource = loyaltyDiscount.getSource();
                            }
                            this.context.setDiscount(discount.getAmount(), discount.getMode(), true, discountSource);
                        } catch (DiscountException e) {
                        }
                    } else {
                        try {
                            DiscountInfo defaultDiscount = this.context.receiptDocument.getDefaultDiscount();
                            if (defaultDiscount instanceof LoyaltyDiscount) {
                                LoyaltyDiscount loyaltyDiscount = (LoyaltyDiscount) defaultDiscount;
                                discountSource = loyaltyDiscount.getSource();
                            }

                            this.context.setDiscount(defaultDiscount.getAmount(), defaultDiscount.getMode(), this.context.receiptDocument.isDiscountManual(), discountSource);
                        } catch (DiscountException e) {
                        }
                    }
                }
            }

            // When the selector returned an adjustment value, adjustItem decides whether it yields
            // a new quantity or a new unit price, and only that one value is set on the line.
            if (quantityAdjusted) {
                if (lotSelector != null) {
                    ItemAdjustmentResult result = lotSelector.adjustItem(recordProduct, this.context.currentItem.getUnitPrice(), quantityReverse, new ItemAdjustmentCallback(this.context));
                    switch (result.getKind()) {
                        case Quantity:
                            this.context.setQuantity(result.getQuantity());
                            break;
                        case Value:
                            this.context.setUnitPrice(result.getUnitPrice());
                            break;
                    }
                } else {
                    this.context.setUnitPrice(quantityReverse);
                }
            } else {

                // Quantity sources in order: the selector's quantity; a prompt when the product
                // requires input and the editor is read-only or prompting is enabled; the scale
                // when the product requires weighing under the same kind of setting; otherwise
                // ONE. A scale error becomes WEIGHT_REQUIRED.
                if (quantitySet) {
                    this.context.setQuantity(quantity);
                } else {
                    if (!quantitySet && (recordProduct.requiresQuantityInput() && (this.context.readOnlyFlag || Settings.getInstance().isQuantityPromptEnabled()))) {
                        quantity = lotSelector.askQuantity(false, Amounts.ONE);
                        quantitySet = true;
                    } else if (!quantitySet && (recordProduct.requiresWeighing() && (this.context.readOnlyFlag || Settings.getInstance().isWeighingEnabled()))) {
                        try {
                            quantity = AppContext.getScale().readWeight();
                            quantitySet = true;
                        } catch (ServerException ex2) {
                            throw new PosException(ErrorCode.WEIGHT_REQUIRED, Messages2.getBundle().getString("TReceiptItemEditor.Przed_wskazaniem_towaru_umiesc_go_na_wadze"));
                        }
                    }
                    this.context.setQuantity(quantity);
                }
            }

            // A set sold without the gastro module stays on the line with zero quantity.
            if (set_not_supported) {
                this.context.setQuantity(Amounts.ZERO);
            }

            // The loyalty category is computed last because it reads the sale price now on the
            // line and, for recipe sets, the mandatory items built above.
            updateStockMovement(recordProduct);

            if (recordProduct.getType() == ProductType.GASTROSET) {
                this.context.logSet(recordProduct);
            }
        } catch (CashierException re) {
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_FROM_LIST_ERROR, re);
        } catch (ProductNotFoundException ena) {
            AppContext2.getLogger().log(Level.INFO, Messages2.getBundle().getString("TReceiptItemEditor.Brak_produktu"), ena);
        } catch (DataException pea) {
            AppContext2.getLogger().log(Level.INFO, "", pea);
        } catch (PosException ex2) {
            throw ex2;
        } catch (Exception ex3) {
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_FROM_LIST_ERROR, ex3);
        }

    }

    /**
     * Fills context.mandatoryItems for a set. Records supplied by the selector are used as they
     * are, and the method returns true without showing the configurator. Otherwise the set
     * definition is read from the product's GastroSet record, each component is named from its
     * product's Name, and groups are refreshed, sorted and initialised before the selector
     * configures them. Items are built even when the user cancels, and the return value is the
     * selector's answer. Any Throwable becomes ERROR_WHILE_ADDING_FOODSET.
     */
    private boolean configureGastroSet(Product recordProduct, LotSelector lotSelector) throws PosException {

        try {
            // Skład zestawu dostarczony przez dostawcę ma pierwszeństwo przed definicją z bazy
            if (lotSelector.getSetRecords() != null) {
                this.context.mandatoryItems = buildItemsFromRecords(recordProduct, lotSelector.getSetRecords());
                return true;
            }

            DataRecord productRecord = this.productRepository.loadRecord(recordProduct.getKey());

            // A product record without a GastroSet part cannot be configured; the bare Exception
            // surfaces as ERROR_WHILE_ADDING_FOODSET.
            if (!productRecord.has("GastroSet")) {
                throw new Exception();
            }

            String zestawjakoreceptura = "";
            // The field is optional and is read only when the record has it; the value is handed
            // to the set definition.
            if (productRecord.has("zestawjakoreceptura")) {
                zestawjakoreceptura = productRecord.getString("zestawjakoreceptura");
            }

            DataRecord gastroSetRecord = productRecord.getRecord("GastroSet");
            GastroSetDefinition items = new GastroSetDefinition(gastroSetRecord, zestawjakoreceptura);

            for (SetComponentGroup group : items.getGroups()) {

                for (SetComponent component : group.getComponents()) {
                    DataRecord currProduct = this.productRepository.loadRecord(component.getProductRef());
                    // Each component takes its display name from its own product record and is
                    // then updated, and each group is refreshed only after all of its components,
                    // so group state sees the final names.
                    component.setName(currProduct.getString("Name"));
                    component.update();
                }

                group.refresh();

            }

            // Groups are sorted and the definition initialised before the selector sees it, so the
            // dialog shows the prepared order.
            items.sortGroups();

            items.initialize();

            boolean isNotCanceled = false;
            if (lotSelector != null) {
                isNotCanceled = lotSelector.configureSet(items);
            }
            // Items come from the definition as the selector left it; when the user cancelled, the
            // caller aborts with a PosException after this assignment.
            this.context.mandatoryItems = buildItemsFromDocument(recordProduct, items);

            return isNotCanceled;

        } catch (Throwable ex) {
            throw new PosException(ErrorCode.ERROR_WHILE_ADDING_FOODSET, ex);
        }
    }


    /**
     * Packaging path by barcode. It resolves the scanned text to one product, runs the vignette
     * rule, applies the barcode, lets the selector edit the price and quantity, then places the
     * product with its scanned text on the line and applies a barcode-embedded quantity if none
     * was given. Returns PRODUCT_FOUND on success and CUSTOMER_CARD_FOUND when an unknown barcode
     * is taken as a card.
     */
    @SneakyThrows
    private BarcodeResult addPackagingByBarcode(String eanText, LotSelector selector, BarcodeCardMode barcodeCardMode) throws PosException {

        Amount currentQuantity = Amounts.ONE;
        Amount price;
        boolean priceOverwrite;
        Amount quantity;
        boolean quantitySet;
        boolean productSearchFailed;
        boolean foundCard;
        Barcode scannedBarcode;

        foundCard = false;
        priceOverwrite = false;
        quantitySet = false;
        productSearchFailed = false;
        quantity = currentQuantity;
        price = null;
        Product recordProduct = null;

        // A locked guard reports PRODUCT_FOUND without changing the line, so callers treat the
        // scan as handled.
        if (this.context.documentGuard.isLocked()) {
            return BarcodeResult.PRODUCT_FOUND;
        }

        try {
            scannedBarcode = ProductMapper.parseBarcode(eanText, this.context.itemRegistry);
            try {
                String eanStr = "";
                // In short-code mode a numeric short code passes through BigInteger to drop
                // padding and leading zeros; for example " 00123" becomes "123". Non-numeric or
                // unparsable codes are used as they are.
                if (this.context.useShortCode) {
                    String eanStro = scannedBarcode.getShortCode();
                    try {
                        if (scannedBarcode.isNumeric()) {
                            BigInteger eanInt = new BigInteger(eanStro.trim());
                            eanStr = eanInt.toString();
                        } else {
                            eanStr = eanStro;
                        }
                    } catch (NumberFormatException ex1) {
                        eanStr = eanStro;
                    }
                } else {
                    eanStr = scannedBarcode.getCode();
                }

                try {
                    // Exactly one match is taken directly. Any other count goes to the selector:
                    // with no selector this is ITEM_SET_MULTI_BARCODE_ERROR, and a chosen index
                    // outside the array is ITEM_SET_PRODUCT_BY_BARCODE_ERROR.
                    ItemKey[] keys = this.productRepository.findByBarcode(eanStr);
                    Product[] products = new Product[keys.length];
                    for (int i = 0; i < keys.length; i++) {
                        products[i] = AppContext2.toProduct(this.productRepository.loadProduct(keys[i]));
                    }

                    if (products.length == 1) {
                        recordProduct = products[0];
                    } else {
                        if (selector == null) {
                            throw new PosException(ErrorCode.ITEM_SET_MULTI_BARCODE_ERROR, Messages2.getBundle().getString("TReceiptItemEditor.Obiekt_providera_nie_zostal_dostarczony"));
                        }
                        int result = selector.selectProduct(products);
                        if ((result < 0) || (result >= products.length)) {
                            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR);
                        }
                        recordProduct = products[result];
                    }
                } catch (ProductNotFoundException ex1) {
                    // productSearchFailed marks that the barcode search itself found nothing, so
                    // the card lookup below runs only for that case.
                    productSearchFailed = true;
                    throw ex1;
                }

                checkVignette(recordProduct);

                if (this.context.calcDiscount) {
                    recordProduct.setCalcDiscount(false);
                }

                recordProduct.applyBarcode(eanStr, this.context.tagged, true);

                // The barcode's multiplier defaults to ONE when the barcode carries no price data;
                // it scales the quantity below, so multiplier 6 with selector quantity 2 puts 12
                // on the line.
                Amount eanParam = Amounts.ONE;
                try {
                    eanParam = recordProduct.getBarcodeMultiplier(scannedBarcode.getCode());
                } catch (BarcodePriceException ex) {
                }

                if (selector != null) {
                    price = recordProduct.getPackagingPrice();
                    priceOverwrite = false;
                    quantity = Amounts.ONE;

                    try {
                        if (recordProduct.isPrepaid()) {
                            throw new PosException(ErrorCode.PREPAID_OPERATION_NOT_ALLOWED);
                        }
                        ItemSale itemSale = selector.editItem(recordProduct);

                        try {
                            price = itemSale.getPrice();
                            priceOverwrite = true;
                        } catch (PosException ex1) {
                        }

                        try {
                            quantity = itemSale.getQuantity();
                            quantitySet = true;
                        } catch (PosException ex1) {
                        }
                    } catch (RuntimeException re) {
                        throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR, re);
                    }
                }

                if (this.context.lotsEnabled) {
                    recordProduct.setLots(AppContext2.getApplication().getStockManager().loadLots(recordProduct.getLotReference()));
                }

                // The line keeps the raw scanned text next to the product, and its component
                // arrays are emptied since packaging lines carry none.
                this.context.currentItem.setProductWithBarcode(recordProduct, eanText);
                this.context.componentItems = new ReceiptItem[0];
                this.context.mandatoryItems = new ReceiptItem[0];

                this.context.setQuantity(eanParam.multiply(quantity));

            } catch (ProductNotFoundException ex2) {
                // An unknown barcode is tried as a card only when the card mode is YES_ALWAYS or
                // YES_REGISTERED_CARDS and the transport order is enabled. Errors from the lookup
                // are only printed. Unless a CUSTOMER_CARD_FOUND is returned, the not-found
                // becomes a PosException with ErrorCode.NONE and the original message.
                if (((barcodeCardMode == BarcodeCardMode.YES_ALWAYS) || (barcodeCardMode == BarcodeCardMode.YES_REGISTERED_CARDS)) && productSearchFailed) {
                    TransportOrder transportOrder = this.context.receiptDocument.getTransportOrder();
                    if (transportOrder.isEnabled()) {
                        try {
                            transportOrder.findCard(eanText, null);
                            foundCard = transportOrder.getCustomer() == null;
                            if (foundCard) {
                                if (barcodeCardMode == BarcodeCardMode.YES_ALWAYS) {
                                    return BarcodeResult.CUSTOMER_CARD_FOUND;
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                throw new PosException(ErrorCode.NONE, ex2.getMessage());
            }

            try {
                this.context.currentItem.setListPrice(recordProduct.getLevelPrice(1));
            } catch (CheckedFault ex) {
            }

            if (priceOverwrite) {
                try {
                    this.context.currentItem.setPackagingPrice(price);
                } catch (DiscountException ex) {
                }
            } else {
                try {
                    this.context.currentItem.setPackagingPrice(recordProduct.getPackagingPrice());
                } catch (DiscountException ex) {
                }
            }

            // When the selector gave no quantity, a QUANTITY barcode sets its embedded quantity,
            // and a VALUE barcode sets the quantity that getQuantityForValue derives from the
            // encoded value and the current unit price. Either replaces the multiplied quantity
            // set above. A malformed barcode leaves the quantity as it was.
            if (!quantitySet) {
                try {
                    switch (scannedBarcode.getNumberingKind()) {
                        case QUANTITY: {
                            quantity = scannedBarcode.getQuantity();
                            quantitySet = true;
                            this.context.setQuantity(quantity);
                            break;
                        }
                        case VALUE: {
                            price = scannedBarcode.getQuantityForValue(this.context.currentItem.getUnitPrice());
                            quantitySet = true;
                            quantity = price;
                            this.context.setQuantity(quantity);
                            break;
                        }
                    }
                } catch (BarcodeFormatException ex) {
                }
            }

            updateStockMovement(recordProduct);

            return BarcodeResult.PRODUCT_FOUND;

        } catch (CashierException re) {
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR, re);
        } catch (Exception ex2) {
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR, ex2);
        }
    }

    /**
     * A vignette must be sold on its own document. A vignette is refused when the list already has
     * items, unless the document is already NotaObciazeniowa. The first vignette on an empty
     * SprzedazDet document switches it to NotaObciazeniowa. Any other product is refused on
     * NotaObciazeniowa. Failures are plain Exceptions with localized messages.
     */
    private void checkVignette(Product product) throws Exception {
        if (product.getType() == ProductType.VIGNETTE) {
            if ((this.context.receiptDocument.getDocumentType() != PresentType.NotaObciazeniowa)
                    && this.context.itemList.hasItems()) {
                throw new Exception(Messages2.getBundle().getString("TReceiptItemEditor.Winietka_moze_byc_sprzedana_tylko_osobnym_dokumentem"));
            }
            if ((this.context.receiptDocument.getDocumentType() == PresentType.SprzedazDet) && !this.context.itemList.hasItems()) {
                this.context.receiptDocument.setDocumentType(PresentType.NotaObciazeniowa);
            }

        } else //czy pozostałe produkty są dodawane do notatki
        {
            if (this.context.receiptDocument.getDocumentType() == PresentType.NotaObciazeniowa) {
                throw new Exception(Messages2.getBundle().getString("TReceiptItemEditor.Na_note_winietkowa_mozna_sprzedac_tylko_winietke"));
            }
        }
    }

    /**
     * Only in airline mode and for a non-EU destination does the product get the calculator's
     * default tax rate and lose its excise; everything else is left as loaded.
     */
    private void applyFiscalSettings(Product product) throws DataException {
        if (AppContext.isAirlineMode()) {
            if (!this.context.receiptDocument.getFlight().isEuDestination()) {
                product.setTaxRate(this.context.priceCalculator.getDefaultTaxRate());
            }
            if (!this.context.receiptDocument.getFlight().isEuDestination()) {
                if (product.hasExcise()) {
                    product.removeExcise();
                }
            }
        }
    }

    /**
     * Only in airline mode: the product must allow EU sale for an EU destination and non-EU sale
     * otherwise, or a plain Exception stops the add.
     */
    private void checkEuSaleAllowed(Product product) throws Exception {
        if (AppContext.isAirlineMode()) {
            if (this.context.receiptDocument.getFlight().isEuDestination()) {
                if (!product.isEuSaleAllowed()) {
                    throw new Exception("Sprzedaż do UE zablokowana");
                }
            } else {
                if (!product.isNonEuSaleAllowed()) {
                    throw new Exception("Sprzedaż poza UE zablokowana");
                }
            }
        }
    }

    /**
     * Entry point for adding by barcode, with the same path choice and cleanup as addFromList. The
     * packaging path always marks the context busy; the sale path does so only on PRODUCT_FOUND,
     * so a scanned customer card does not count as an added line. verboseExceptions reaches only
     * the sale path.
     */
    @Override
    @SneakyThrows
    public BarcodeResult addByBarcode(String eanText, LotSelector selector, BarcodeCardMode barcodeCardMode, boolean verboseExceptions) {

        try {
            this.context.lotSelector = selector;

            BarcodeResult result;

// ----------------------------------------------------------------------------------------------
//               [Paragony]
            if ((this.context.receiptDocument.getDocumentType() == PresentType.PrzyjecieOpakowan)
                    || (this.context.receiptDocument.getDocumentType() == PresentType.WydaniePrezentu)) {
                result = addPackagingByBarcode(eanText, selector, barcodeCardMode);
                this.context.setBusy(true);
            } else {
                result = addSaleByBarcode(eanText, selector, barcodeCardMode, verboseExceptions);
                if (result == BarcodeResult.PRODUCT_FOUND) {
                    this.context.setBusy(true);
                }
            }
            return result;

        } catch (PosException ex1) {
            try {
                this.context.currentItem.setCostPrice(null);
                this.context.currentItem.setListPrice(null);
            } catch (CheckedFault ex2) {
            }
            throw ex1;
        } finally {
            this.context.lotSelector = null;
            this.context.requireLot = false;
        }
    }

    /**
     * Sale path by barcode. It first tries to resolve the scan through lot records, then through a
     * barcode search with an item-registry fallback. It then runs the same checks, dialogs and
     * selector edit as addSaleItem, places the product with the scanned text, prices the line and
     * sets the quantity, preferring a quantity embedded in the barcode.
     */
    @SneakyThrows
    private BarcodeResult addSaleByBarcode(String eanText, LotSelector selector, BarcodeCardMode barcodeCardMode, boolean verboseExceptions) throws PosException {

        Amount quantity = Amounts.ONE;
        Amount barcodeMultiplier = Amounts.ONE;
        Amount price = null;
        Amount quantityReverse = null;
        String itemNote = null;
        DiscountInfo discount = null;
        Boolean quantityReadOnly = null;

        boolean quantitySet = false;
        boolean quantityAdjusted = false;
        boolean discountAdjusted = false;

        // true means the ordinary barcode search below still has to run; the lot lookup clears it
        // when it has picked the product.
        boolean poachedEan13Format = true;
        boolean lotsFound = false;

        boolean set_not_supported = false;
        Amount poachedPrice = null;

        boolean productSearchFailed = false;
        Amount quantity_from_barcode = null;
        Barcode scannedBarcode;
        Product recordProduct = null;

        if (this.context.documentGuard.isLocked()) {
            return BarcodeResult.PRODUCT_FOUND;
        }

        if (AppContext.isAirlineMode()) {
            if (!this.context.receiptDocument.getFlight().isTicketSet()) {
                throw new PosException(ErrorCode.AIRLINE_TICKET_NOT_SET);
            }
        }

        try {
            scannedBarcode = ProductMapper.parseBarcode(eanText, this.context.itemRegistry);
            try {
                DataRecord[] dataRecords = null;

                String eanStr = "";
                if (this.context.useShortCode) {
                    String eanStro = scannedBarcode.getShortCode();
                    try {
                        if (scannedBarcode.isNumeric()) {
                            BigInteger eanInt = new BigInteger(eanStro.trim());
                            eanStr = eanInt.toString();
                        } else {
                            eanStr = eanStro;
                        }
                    } catch (NumberFormatException ex1) {
                        eanStr = eanStro;
                    }
                } else {
                    eanStr = scannedBarcode.getCode();
                }

                try {
                    poachedEan13Format = true;
// ----------------------------------------------------------------------------------------------
//           [Wagi/Podumowanie dat]
                    if (this.context.lotsEnabled
                            && ((this.context.lotSelectMode == LotSelectMode.AUTO)
                            || (this.context.lotSelectMode == LotSelectMode.SELECT_FROM_TABLE))) {
                        // Lots are searched by the raw scanned text, not the normalised code.
                        // duplicateControl keeps one product per product-key text, so several lots
                        // of one product yield a single candidate.
                        try {
                            KeyMatcher km = KeyFactory.getMatcher();
                            dataRecords = this.productRepository.findLotRecords(eanText);

                            ArrayList<Product> pList = new ArrayList<Product>();
                            HashSet<String> duplicateControl = new HashSet<String>();

                            for (int idx = 0; idx < dataRecords.length; idx++) {
                                ItemKey productKey = dataRecords[idx].getKey("ProductId");
                                if (!duplicateControl.contains(km.toText(productKey))) {
                                    duplicateControl.add(km.toText(productKey));
                                    Product product = AppContext2.toProduct(this.productRepository.loadProduct(productKey));
                                    pList.add(product);
                                }
                            }

                            Product[] products = pList.toArray(new Product[pList.size()]);

                            // With one product, every returned lot is recorded in selectedLots.
                            // With several products, the selector picks one and only that
                            // product's lots are recorded. For example, records P1/L1, P1/L2 and
                            // P2/L3 with P2 chosen record only L3. No records leave the ordinary
                            // search enabled.
                            if ((products.length == 1) || ((products.length > 1) && (duplicateControl.size() == 1))) {
                                recordProduct = products[0];
                                poachedEan13Format = false;
                                lotsFound = true;
                                for (int idx = 0; idx < dataRecords.length; idx++) {
                                    ItemKey lotKey = dataRecords[idx].getKey("LotId");
                                    this.context.selectedLots.add(km.toText(lotKey));
                                }
                            } else if (duplicateControl.size() > 1) {
                                if (selector == null) {
                                    throw new PosException(ErrorCode.ITEM_SET_MULTI_BARCODE_ERROR, Messages2.getBundle().getString("TReceiptItemEditor.Obiekt_providera_nie_zostal_dostarczony"));
                                }
                                int result = selector.selectProduct(products);
                                if ((result < 0) || (result >= products.length)) {
                                    throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR);
                                }
                                recordProduct = products[result];
                                poachedEan13Format = false;
                                lotsFound = true;
                                for (int idx = 0; idx < dataRecords.length; idx++) {
                                    if (recordProduct.getKey().compareTo(dataRecords[idx].getKey("ProductId")) == 0) {
                                        ItemKey lotKey = dataRecords[idx].getKey("LotId");
                                        this.context.selectedLots.add(km.toText(lotKey));
                                    }
                                }
                            }
                        } catch (Throwable ev) {
                            poachedEan13Format = true;
                            ev.printStackTrace();
                        }
                    }
// ----------------------------------------------------------------------------------------------   

// [Paragony EU]
                    if (poachedEan13Format) {
                        // When the search finds nothing, the item registry is asked about the raw
                        // scanned text. A registry hit searches again by its barcode, replaces
                        // eanStr and keeps its price for later. When this still yields no keys,
                        // the original not-found is rethrown.
                        ItemKey[] keys = new ItemKey[0];

                        try {
                            keys = this.productRepository.findByBarcode(eanStr);
                        } catch (ProductNotFoundException ex1) {
                            keys = null;
                            try {
                                ItemRegistryRecord itemRegisteryRecord = this.context.itemRegistry.findRecord(eanText);
                                if (itemRegisteryRecord != null) {
                                    keys = this.productRepository.findByBarcode(itemRegisteryRecord.getBarcode());
                                    eanStr = itemRegisteryRecord.getBarcode();
                                    poachedPrice = itemRegisteryRecord.getPrice();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (keys == null || keys.length == 0) {
                                throw ex1; // zgodnie ze stara metoda
                            }
                        }

                        Product[] products = new Product[keys.length];
                        for (int i = 0; i < keys.length; i++) {
                            products[i] = AppContext2.toProduct(this.productRepository.loadProduct(keys[i]));
                        }
                        // Resolving several matches follows the same rules as in the packaging
                        // path: exactly one match is taken directly, otherwise the selector must
                        // exist and return a valid index.
                        if (products.length == 1) {
                            recordProduct = products[0];
                        } else {
                            if (selector == null) {
                                throw new PosException(ErrorCode.ITEM_SET_MULTI_BARCODE_ERROR, Messages2.getBundle().getString("TReceiptItemEditor.Obiekt_providera_nie_zostal_dostarczony"));
                            }
                            int result = selector.selectProduct(products);
                            if ((result < 0) || (result >= products.length)) {
                                throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR);
                            }
                            recordProduct = products[result];
                        }
                    }
                } catch (ProductNotFoundException ex1) {
                    // Marks the not-found as coming from the product search, which is what permits
                    // the card lookup in the outer catch.
                    productSearchFailed = true;
                    throw ex1;
                }

                if (!this.context.readOnlyFlag) {
// [Loyalty]              Sprawdzenie czy towar jest dostępny dla konkretnego klienta                
                    if (selector != null && this.context.customerCode.length() > 0 && recordProduct.getRestrictionLevel() > 0) {
                        if (!selector.isProductAvailable(this.context.customerCode, recordProduct.getName(), MainConstants.CUSTOMER_PRODUCT_CHECK)) {
                            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_RESIGN);
                        }
                    }
                }

                checkVignette(recordProduct);
                applyFiscalSettings(recordProduct);
                checkEuSaleAllowed(recordProduct);

                if (this.context.calcDiscount) {
                    recordProduct.setCalcDiscount(false);
                }

// [Paragony EU]
                int segment = -1;
                // The price level is resolved as in addSaleItem. A level taken from the customer
                // also clears context.printable, and that value decides the last argument of
                // applyBarcode below.
                if (context.receiptDocument.getCustomer() != null) {
                    segment = context.receiptDocument.getCustomer().getPriceLevel();
                    if (segment != -1) {
                        recordProduct.setPriceLevel(segment);
                    }
                }

                if (segment == -1) {
                    segment = context.receiptDocument.getPriceLevelSchedule().getLevelFor(CalendarDates.today());
                    recordProduct.setPriceLevel(segment);
                    if ((recordProduct.getLevelPrice(1).compareTo(recordProduct.getLevelPrice(segment)) > 0) && (!(this.context.receiptDocument.getPriceLevelSchedule()).allowsHigherLevelPrice())) {
                        recordProduct.resetPriceLevel();
                    }
                } else {
                    this.context.printable = false;
                }

                // Barcode data and its multiplier apply only to products not resolved through
                // lots; a lot-resolved product keeps multiplier ONE.
                if (!lotsFound) {
                    recordProduct.applyBarcode(eanStr, this.context.tagged, !this.context.printable);
                    try {
                        barcodeMultiplier = recordProduct.getBarcodeMultiplier(scannedBarcode.getCode());
                    } catch (BarcodePriceException ex) {
                    }
                }

                // Cancelling the weight-dish dialog or the set configurator here reports
                // RECEIPT_ITEM_ADD_ABORTED_BY_USER.
                if (recordProduct.isWeightDish() && (selector != null) && !selector.confirmWeightDish(recordProduct)) {
                    AppContext2.getLogger().log(Level.INFO, "Wciśnięto przycisk Anuluj w oknie sprzedaży dań na wagę.");
                    throw new PosException(ErrorCode.RECEIPT_ITEM_ADD_ABORTED_BY_USER);
                }

                if ((recordProduct.getAttributeNames() != null) && (recordProduct.getAttributeNames().length > 0)) {
                    if ((selector != null) && !selector.configureAttributes(recordProduct, this.context.currentItem)) {
                        AppContext2.getLogger().log(Level.INFO, "Wciśnięto przycisk Anuluj w konfiguratorze atrybutów produktu.");
                    }
                }

                if (((recordProduct.getType() == ProductType.GASTROSET) && (selector != null))) {
                    if (!AppContext.hasGastroModule()) {
                        AppContext.showMessage(Messages2.getBundle().getString("TReceiptItemEditor.Info_message"), Messages2.getBundle().getString("TReceiptItemEditor.Brak_modulu_gastronom"));
                        AppContext2.getLogger().log(Level.INFO, "Brak modułu gastro. Nie można sprzedać zestawu.");
                        set_not_supported = true;
                    }
                    if (!configureGastroSet(recordProduct, selector)) {
                        AppContext2.getLogger().log(Level.INFO, "Wciśnięto przycisk Anuluj w konfiguratorze zestawu.");
                        throw new PosException(ErrorCode.RECEIPT_ITEM_ADD_ABORTED_BY_USER);
                    }

                } else {
                    this.context.mandatoryItems = new ReceiptItem[0];
                }
                // The selector edit matches addSaleItem, except that confirmation and prepaid
                // editing receive the scanned text instead of the product code.
                if (selector != null) {
                    price = recordProduct.getSalePrice();
                    quantity = Amounts.ONE;
                    try {
                        if (selector.isConfirmationRequired() && (selector.confirmProduct(eanText, recordProduct.getName()) == Answer.NO)) {
                            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_RESIGN);
                        }
                        ItemSale itemSale;
                        if (recordProduct.isPrepaid()) {
                            itemSale = selector.editPrepaidItem(recordProduct, eanText, this.context.receiptDocument.getPrepaidContext());
                            itemNote = itemSale.getNote();
                        } else {
                            itemSale = selector.editItem(recordProduct);
                            if (this.context.printingFlag) {
                                itemNote = itemSale.getNote();
                            }
                        }
                        try {
                            price = itemSale.getPrice();
                            this.context.requireLot = true;
                            Integer segmentInt = itemSale.getPriceLevel();
                            if (segmentInt != null) {
                                recordProduct.setPriceLevel(segmentInt);
                            }
                        } catch (PosException ex1) {
                        }
                        try {
                            quantity = itemSale.getQuantity();
                            quantitySet = true;
                        } catch (PosException ex1) {
                        }
                        try {
                            discount = itemSale.getDiscount();
                            discountAdjusted = true;
                        } catch (PosException ex1) {
                        }
                        try {
                            quantityReadOnly = selector.isQuantityReadOnly();
                        } catch (PosException ex1) {
                        }
                        try {
                            quantityReverse = itemSale.getAdjustmentValue();
                            quantityAdjusted = true;
                        } catch (PosException ex1) {
                        }
                    } catch (RuntimeException re) {
                        throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR, re);
                    }
                }
                if (needsFirstQuantity(quantitySet, recordProduct)) {
                    throw new PosException(ErrorCode.ITEM_REUQIRED_FIRST_QUANTITY);
                }

                if (this.context.lotsEnabled) {
                    recordProduct.setLots(AppContext2.getApplication().getStockManager().loadLots(recordProduct.getLotReference()));
                }

                // The line keeps the scanned text with the product. Child items follow the same
                // rule as in addSaleItem: none for sets or a read-only quantity.
                this.context.currentItem.setProductWithBarcode(recordProduct, eanText);
                if (recordProduct.getType() == ProductType.GASTROSET) {
                    this.context.componentItems = new ReceiptItem[0];
                } else {
                    if (quantityReadOnly != null && quantityReadOnly) {
                        this.context.componentItems = new ReceiptItem[0];
                    } else {
                        this.context.componentItems = buildChildItems(recordProduct);
                    }
                }
                if (quantityReadOnly != null) {
                    this.context.setReadOnly(quantityReadOnly.booleanValue());
                }
                // A price from the item registry replaces any selector price, and raising
                // requireLot makes the pricing branches below use it.
                if (poachedPrice != null) {
                    price = poachedPrice;
                    this.context.requireLot = true; // Cena z cennika odłożona i nie można ją zmienić
                }
            } catch (ProductNotFoundException ex1) {
                // When the product search failed, the lookup may treat the scan as a card. It
                // returns CUSTOMER_CARD_FOUND when the card yields a customer, always in
                // YES_ALWAYS mode, or when the PcLoyalty module accepts the receipt's customer.
                // Otherwise the card state is cleared and the not-found becomes ErrorCode.NONE.
                // Lookup errors are printed only when verboseExceptions is set.
                if (((barcodeCardMode == BarcodeCardMode.YES_ALWAYS) || (barcodeCardMode == BarcodeCardMode.YES_REGISTERED_CARDS)) && productSearchFailed) {
                    TransportOrder transportOrder = this.context.receiptDocument.getTransportOrder();
                    if (transportOrder.isEnabled()) {
                        try {
                            transportOrder.findCard(eanText, null);
                            if (transportOrder.getCustomer() != null) {
                                return BarcodeResult.CUSTOMER_CARD_FOUND;
                            }
                            if (barcodeCardMode == BarcodeCardMode.YES_ALWAYS) {
                                return BarcodeResult.CUSTOMER_CARD_FOUND;
                            }
                            // Alternatywne wyszukanie klienta po rodzaju karty, w przypadku Loyalty
                            if ((AppContext.getModules().getModule("PcLoyalty") != null) && ((LoyaltyModule) AppContext.getModules().getModule("PcLoyalty")).acceptsCustomer(this.context.receiptDocument.getCustomer())) {
                                return BarcodeResult.CUSTOMER_CARD_FOUND;
                            }

// ----------------------------------------------------------------------------------------------
//           Czyszczenie karty
                            transportOrder.clear(true, true);
// ----------------------------------------------------------------------------------------------
                        } catch (Exception ex) {
                            if (verboseExceptions) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
                throw new PosException(ErrorCode.NONE, ex1.getMessage());
            }

            try {
                this.context.currentItem.setCostPrice(recordProduct.getCostPrice());
            } catch (CheckedFault ex) {
            }

            try {
                this.context.currentItem.setListPrice(recordProduct.getLevelPrice(1));
            } catch (CheckedFault ex) {
            }

            // In fixed price mode the line takes price exactly as resolved above (from selector,
            // registry or still null), skipping the set and permission branches.
            if (this.context.receiptDocument.isFixedPriceMode()) {
                this.context.currentItem.setSalePrice(price);
            } else if (recordProduct.getType() == ProductType.GASTROSET) {
                try {
                    Amount gastroPrice;
                    if (recordProduct.getSetOptions().hasOwnPrice()) {
                        if (this.context.canEditPrice() || (this.context.priceLocked && this.context.currentItem.getOriginalPrice().isZero())) // Pozwolenie na zmianę - towar blokujący zmianę ceny
                        {
                            gastroPrice = this.context.requireLot ? price : recordProduct.getSalePrice();
                        } else {
                            gastroPrice = recordProduct.getSalePrice();
                        }
                    } else {
                        gastroPrice = sumItemValues(this.context.mandatoryItems);
                    }
                    this.context.currentItem.setSalePrice(gastroPrice);
                } catch (DiscountException e) {
                }
            } else {
                // When the price is editable or the product is prepaid, a supplied price is set
                // together with a copy as the original price; otherwise the product's sale price
                // is used. When neither condition holds, a supplied price is kept only if
                // discounts are editable or priceLocked meets a zero sale price.
                if (this.context.canEditPrice() || recordProduct.isPrepaid()) {
                    if (this.context.requireLot) {
                        try {
                            this.context.currentItem.setSalePrice(price);
                            this.context.currentItem.setOriginalPrice(Amounts.copyOf(price));
                        } catch (DiscountException e) {
                        }
                    } else {
                        try {
                            this.context.currentItem.setSalePrice(recordProduct.getSalePrice());
                        } catch (DiscountException e) {
                        }
                    }
                    if ((recordProduct.isPrepaid() || this.context.printingFlag) && (itemNote != null) && (itemNote.length() > 0)) {
                        Product usefulProduct = (Product) this.context.currentItem.getProductInfo().getProduct();
                        usefulProduct.setNote(itemNote);                  // itemNote to uzupełnienie towaru
                        this.context.currentItem.setProductWithBarcode(usefulProduct, eanText);
                    }
                } else if (this.context.requireLot && (this.context.canEditDiscount() || (this.context.priceLocked && recordProduct.getSalePrice().isZero()))) // Pozwolenie na zmianę - towar blokujący zmianę ceny)
                {
                    try {
                        this.context.currentItem.setSalePrice(price);
                    } catch (DiscountException e) {
                    }
                } else {
                    try {
                        this.context.currentItem.setSalePrice(recordProduct.getSalePrice());
                    } catch (DiscountException e) {
                    }
                }
            }

            // A discount applies under the same permission as in addSaleItem, but here with no
            // document-type exclusion and always with LoyaltyType.NOT_DEFINED as its source.
            if (this.context.canEditPrice() || this.context.receiptDocument.allowsDiscounts()) // Pozwolenie na zmianę - dokument blokuje zmianę ceny
            {
                if (discountAdjusted) {
                    try {
                        this.context.setDiscount(discount.getAmount(), discount.getMode(), true, LoyaltyType.NOT_DEFINED);
                    } catch (DiscountException e) {
                    }
                } else {
                    try {
                        this.context.setDiscount(this.context.receiptDocument.getDefaultDiscount().getAmount(), this.context.receiptDocument.getDefaultDiscount().getMode(), this.context.receiptDocument.isDiscountManual(), LoyaltyType.NOT_DEFINED);
                    } catch (DiscountException e) {
                    }
                }
            }

            if (quantityAdjusted) {
                if (selector != null) {
                    ItemAdjustmentResult result = selector.adjustItem(recordProduct, this.context.currentItem.getUnitPrice(), quantityReverse, new ItemAdjustmentCallback(this.context));
                    switch (result.getKind()) {
                        case Quantity:
                            this.context.setQuantity(result.getQuantity());
                            break;
                        case Value:
                            this.context.setUnitPrice(result.getUnitPrice());
                            break;
                    }
                } else {
                    this.context.setUnitPrice(quantityReverse);
                }
            } else {
                boolean quantityFromBarcode = false;
                NumberingKind ean_numbering_kind = null;

                // The barcode's embedded quantity is read when the selector gave none or UPC
                // compatibility is forced. A zero embedded quantity or value is ignored, and
                // whichever is read goes to the line without the barcode multiplier.
                if (!quantitySet || this.context.upcCompatibility) { // Przekazuj jeżeli ilośc nie została ustalona lub jeżeli wymuszono kompatybilność wsteczną dla UPC
                    try {
                        ean_numbering_kind = scannedBarcode.getNumberingKind();
                        quantity_from_barcode = Amounts.ZERO;
                        switch (ean_numbering_kind) {
                            case QUANTITY:
                                quantity_from_barcode = scannedBarcode.getQuantity();
                                if (quantity_from_barcode.isZero() == false) {
                                    quantityFromBarcode = true;
                                    quantity = quantity_from_barcode;
                                    this.context.setQuantity(quantity);
                                }
                                break;
                            case VALUE:
                                quantity_from_barcode = scannedBarcode.getQuantityForValue(this.context.currentItem.getUnitPrice());
                                if (quantity_from_barcode.isZero() == false) {
                                    quantityFromBarcode = true;
                                    quantity = quantity_from_barcode;
                                    this.context.setQuantity(quantity);
                                }
                                break;
                        }
                    } catch (BarcodeFormatException ex) {
                    }
                }
                // Without an embedded quantity, the scale is tried before the prompt, the reverse
                // of addSaleItem. A QUANTITY barcode carrying zero then asks for a quantity with a
                // zero default. The result is multiplied by the barcode multiplier, so multiplier
                // 6 with quantity 1 gives 6.
                if (!quantityFromBarcode) {
                    try {
                        if (!quantitySet && (recordProduct.requiresWeighing() && (this.context.readOnlyFlag || Settings.getInstance().isWeighingEnabled()))) {
                            try {
                                quantity = AppContext.getScale().readWeight();
                                quantitySet = true;
                            } catch (ServerException ex2) {
                                throw new PosException(ErrorCode.WEIGHT_REQUIRED, Messages2.getBundle().getString("TReceiptItemEditor.Przed_wskazaniem_towaru_umiesc_go_na_wadze"));
                            }
                        } else if (!quantitySet && (recordProduct.requiresQuantityInput() && (this.context.readOnlyFlag || Settings.getInstance().isQuantityPromptEnabled()))) {
                            quantity = selector.askQuantity(false, Amounts.ONE);
                            quantitySet = true;
                        } else if (!quantitySet && ean_numbering_kind != null && ean_numbering_kind == NumberingKind.QUANTITY && scannedBarcode.getQuantity().isZero()) // Ilość z eanu ma pierwszeństwo, nie zostanie wskazana za pomocą wagi
                        {
                            quantity = selector.askQuantity(true, Amounts.ZERO);
                            quantitySet = true;
                        }
                    } catch (BarcodeFormatException ex) {
                    }
                    this.context.setQuantity(barcodeMultiplier.multiply(quantity));
                }
            }

            // The loyalty category is computed before a missing gastro module forces the quantity
            // to zero, so it still reflects the line's sale price.
            updateStockMovement(recordProduct);

            if (set_not_supported) {
                this.context.setQuantity(Amounts.ZERO);
            }

            if (recordProduct.getType() == ProductType.GASTROSET) {
                this.context.logSet(recordProduct);
            }
            return BarcodeResult.PRODUCT_FOUND;
        } catch (CashierException re) {
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR, re);
        } catch (PosException ex1) {
            throw ex1;
        } catch (Exception ex2) {
            throw new PosException(ErrorCode.ITEM_SET_PRODUCT_BY_BARCODE_ERROR, ex2);
        }
    }

    /**
     * True only on a fiscal context when no quantity was supplied, the product code is shorter
     * than 5 characters and its quantity unit has scale 3. For example, code "123" with a unit at
     * 3 decimals and no quantity from the selector makes the caller throw
     * ITEM_REUQIRED_FIRST_QUANTITY.
     */
    private boolean needsFirstQuantity(boolean weightAdjusted, Product recordProduct) {
        return this.context.fiscalFlag && !weightAdjusted && recordProduct.getCode().length() < 5 && recordProduct.getQuantityUnit().getScale() == 3;
    }

    /**
     * Sets the loyalty category on the current line when the product's level is enabled. A recipe
     * set combines the line with each mandatory item's key and sale price through
     * computeSetCategory; any other product uses computeCategory. It reads the line's sale price,
     * so it must follow pricing.
     */
    private void updateStockMovement(Product product) throws CashierException {
        if (!this.context.isLevelEnabled(product)) {
            return;
        }

        boolean multilevelLoyalty = context.isMultilevelLoyalty();
        ArrayList<LoyaltyItem> items = null;
        LoyaltyItem item = new LoyaltyItem(product.getKey(), this.context.currentItem.getSalePrice());

        StockManager pcPos = AppContext2.getApplication().getStockManager();

        ItemCategory itemCategory = null;

        if ((product.getType() == ProductType.GASTROSET) && (product.getSetOptions().isRecipe())) {

            items = new ArrayList<LoyaltyItem>();

            LoyaltyItem mitem = null;
            for (ReceiptItem mandItem : this.context.mandatoryItems) {
                ItemKey ikey = mandItem.getProductInfo().getKey();
                mitem = new LoyaltyItem(ikey, mandItem.getSalePrice());
                items.add(mitem);
            }

            itemCategory = pcPos.computeSetCategory(item, items, multilevelLoyalty);
        } else {
            itemCategory = pcPos.computeCategory(item, multilevelLoyalty);
        }

        this.context.currentItem.setCategory(itemCategory);

    }

    /**
     * Reads the product set of the current line's product; any failure, including a line with no
     * product, becomes ITEM_PRODUCTSET_READ_ERROR.
     */
    @Override
    public String getProductCode() throws PosException {
        try {
            ItemKey itemKey = this.context.currentItem.getProductInfo().getKey();
            return this.productRepository.readProductSet(itemKey);
        } catch (Throwable t) {
            throw new PosException(ErrorCode.ITEM_PRODUCTSET_READ_ERROR, t);
        }
    }

}
