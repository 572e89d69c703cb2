/*
 * Presents the receipt's non-void lines as a numbered list and handles storno (line cancellation)
 * on them. The entries list holds one SplitItemEntry per non-void item in receipt order, and each
 * entry stores that item's position in receiptItems. A caller's index is therefore an entry
 * position, which itemAt checks and maps before anything reads receiptItems. The four storno
 * methods share one gate: they refuse while fiscal output is blocked or printing, and do nothing
 * while stornoGuard is active. They then run processStornoItems before removing lines from
 * receiptItems and entries, refresh the receipt and notify listeners.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.UUID;
import java.util.logging.Level;

import pl.com.galnolix.pcpos7.application.main.AppContext;
import pl.com.galnolix.pcpos7.application.main.DeviceConfig;

/**
 * Implements FiscalReceipt over the item list of one ReceiptEditor; all item data lives in that
 * editor's receiptItems, and this class keeps only the position mapping and the storno tracker.
 */
class ReceiptItemList implements FiscalReceipt {
    /**
     * Entry positions count only non-void items, so position k and receiptItems index k can
     * differ; each entry's index field records the receiptItems position taken when the list was
     * built.
     */
    ArrayList<SplitItemEntry> entries;
    /**
     * Holds the records that stornoLastItem cancels; reset clears it, a successful stornoLastItem
     * clears it, and takeItems clears it whenever a record it holds is removed.
     */
    LineBuffer stornoTracker;
    /**
     * Editor whose item list, services and settings every method reads; it is fixed for the
     * object's lifetime.
     */
    final ReceiptEditor receipt;

    /**
     * Builds entries from the editor's current items and skips void ones; e.g. items [A, void B,
     * C] give two entries, A with index 0 and C with index 2, so entry position 1 maps to
     * receiptItems index 2.
     */
    ReceiptItemList(ReceiptEditor ed) {
        int counter = 0;
        this.receipt = ed;
        this.entries = new ArrayList();
        this.stornoTracker = new LineBuffer(ed);
        // Any exception ends the scan and is only printed, so construction still succeeds, with
        // entries holding only the items read before the failure.
        try {
            while (counter < ed.receiptItems.size()) {
                ReceiptItem item = ed.receiptItems.getItem(counter);
                // Taking the current size as the insertion point makes add append, so entry order
                // follows receipt order.
                int insertionIndex = this.entries.size();
                if (!item.isVoid()) {
                    this.entries.add(insertionIndex, new SplitItemEntry(ed, item.getItemRecord(), counter, LineType.NORMAL));
                }
                counter++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds entries and their stored indices from receiptItems the same way the constructor
     * does, but leaves stornoTracker untouched.
     */
    void reload() {
        int counter;
        // Clearing first keeps entries built from an earlier state of the list out of the new
        // list.
        this.entries.clear();
        counter = 0;
        while (counter < this.receipt.receiptItems.size()) {
            try {
                ReceiptItem item = this.receipt.receiptItems.getItem(counter);
                int insertionIndex = this.entries.size();
                if (!item.isVoid()) {
                    this.entries.add(insertionIndex, new SplitItemEntry(this.receipt, item.getItemRecord(), counter, LineType.NORMAL));
                }
                counter++;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return this.entries.size();
    }

    @Override
    public int countDistinctNames(String additionalName) {
        HashSet<String> uniqueNames = new HashSet();
        uniqueNames.add(additionalName);
        int lineNo = 0;
        while (lineNo < this.entries.size()) {
            try {
                SplitItemEntry entry = this.entries.get(lineNo);
                // Names are read through the entry's stored receiptItems index, not the entry
                // position.
                String string = this.receipt.receiptItems.getItem(entry.index).getName();
                uniqueNames.add(string);
            } catch (CheckedFault e) {
                e.printStackTrace();
            }
            lineNo++;
        }
        return uniqueNames.size();
    }

    @Override
    public void reset() {
        this.entries.clear();
        this.receipt.receiptItems.clear();
        this.stornoTracker.clear();
    }

    // Releases lots, reports the storno and unlocks the stock of the given items
    private void processStornoItems(ReceiptItem[] items) throws PosException {
        // Works in three phases in a fixed order: display and lot release for each item, then one
        // fiscal storno call for the whole array, then stock unlocking. A fault in the first two
        // phases aborts with STORNO_ITEM_ERROR. Items handled in earlier loop passes keep their
        // released lots.
        int i = 0;
        while (i < items.length) {
            try {
                // Only serialized products are shown on the display, and only when a display
                // listener exists; the name bytes are decoded with the platform default charset.
                if (items[i].getProduct().isSerialized() && this.receipt.displayListener != null) {
                    this.receipt.displayListener.show(new String(items[i].getProduct().getNameBytes()));
                    if (AuditLog.instance != null) {
                        AuditLog.instance.log(LogCategory.DISPLAY, AuditKind.STORNO, "");
                    }
                }
                // Each lot's amount goes back to lotTracker, and the lots are then set to null, so
                // calling this again for the same item releases nothing more.
                Lot[] splitLots = items[i].getLots();
                if (splitLots != null) {
                    int j = 0;
                    while (j < splitLots.length) {
                        this.receipt.lotTracker.release(splitLots[j].getItemKey(), splitLots[j].getAmount());
                        j++;
                    }
                    items[i].setLots(null);
                }
                i++;
            } catch (CheckedFault e) {
                throw new PosException(ErrorCode.STORNO_ITEM_ERROR, e);
            } catch (PaymentException e2) {
                throw new PosException(ErrorCode.STORNO_ITEM_ERROR, e2);
            } catch (CashierException e3) {
                throw new PosException(ErrorCode.STORNO_ITEM_ERROR, e3);
            }
        }
        try {
            // The fiscal service receives the full item list together with the cancelled items;
            // this call runs after lots are released and before stock is unlocked.
            this.receipt.fiscalService.processStorno(this.receipt.receiptItems, items);
        } catch (FiscalException e32) {
            throw new PosException(ErrorCode.STORNO_ITEM_ERROR, e32);
        }
        // Stock is unlocked only when the stock manager reports mode YES; in any other mode this
        // phase is skipped entirely.
        if (AppContext2.getInstance().getStockManager().getMode() == StockMode.YES) {
            try {
                StockManager stockManager = AppContext2.getInstance().getStockManager();
                i = 0;
                while (i < items.length) {
                    ItemKey val;
                    Amount stockInfo;
                    // Marks countable items whose price was requested, so that their stock is not
                    // unlocked; a read failure is printed and leaves the flag false.
                    boolean priceRequested = false;
                    try {
                        if (items[i].isPriceRequested() && items[i].getProduct().isCountable()) {
                            priceRequested = true;
                        }
                    } catch (CheckedFault e4) {
                        e4.printStackTrace();
                    }
                    // Services and serialized products are not stock-tracked; if the product
                    // cannot be read, the item counts as tracked.
                    boolean stockTracked = true;
                    try {
                        if (items[i].getProduct().isService() || items[i].getProduct().isSerialized()) {
                            stockTracked = false;
                        }
                    } catch (CheckedFault e42) {
                        e42.printStackTrace();
                    }
                    // Unlocks only items that are tracked, not void, not local and not
                    // price-requested, with the amount taken from the item's price info value.
                    if (stockTracked && !items[i].isVoid() && !items[i].isLocal() && !priceRequested) {
                        try {
                            val = items[i].getProduct().getKey();
                        } catch (CheckedFault e5) {
                            // An item without a product key cannot be unlocked; the failure
                            // becomes a CashierError with a localized message and is handled by
                            // the outer catch.
                            throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_podczas_odblokowywania_stanu_towaru_towar_nie_przypisany_do_pozycji_paragonu"), e5);
                        }
                        stockInfo = items[i].getPriceInfo().getValue();
                        try {
                            // Both a false return from unlock and a CashierException from it
                            // become CashierError; the last argument passed is true.
                            if (!stockManager.unlock(val, stockInfo, true)) {
                                throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_odblokowania_stanu_towarow"));
                            }
                        } catch (CashierException e6) {
                            throw new CashierError(Messages2.getBundle().getString("TReceiptEditor.Blad_podczas_odblokowania_stanu_towaru"), e6);
                        }
                    }
                    i++;
                }
            } catch (CashierError e7) {
                AppContext2.getLogger().log(Level.INFO, e7.getMessage(), e7);
            }
        }
    }

    /**
     * Finds every record that belongs with the entry's record through findRecords, cancels the
     * matching receipt items and removes them, returning them in the order findRecords gave.
     * updateDisplay is only passed to each removeAt call.
     */
    private ReceiptItem[] takeItems(SplitItemEntry entry, boolean updateDisplay) throws PosException {
        int i = 0;
        try {
            SplitItemEntry it;
            ItemRecord[] recordArray = this.receipt.receiptItems.findRecords(entry.item);
            ReceiptItem[] itemArray = new ReceiptItem[recordArray.length];
            // For each record, the first entry whose item matches supplies the ReceiptItem, read
            // through that entry's stored index.
            while (i < recordArray.length) {
                int j = 0;
                while (j < this.entries.size()) {
                    it = itemAt(j);
                    if (it.item.matches(recordArray[i])) {
                        itemArray[i] = this.receipt.receiptItems.getItem(it.index);
                        break;
                    }
                    j++;
                }
                i++;
            }
            // Storno processing runs while the items are still on the receipt; if it throws,
            // nothing has been removed from either list.
            processStornoItems(itemArray);
            i = 0;
            while (i < recordArray.length) {
                // If a record being removed is tracked, the whole tracker is emptied, so
                // stornoLastItem cannot act on lines that are gone.
                if (this.stornoTracker.contains(recordArray[i])) {
                    this.stornoTracker.clear();
                }
                int j = 0;
                while (j < this.entries.size()) {
                    it = itemAt(j);
                    if (it.item.matches(recordArray[i])) {
                        // Removes the item by looking up the record's current position with
                        // indexOf, not by the entry's stored index; break limits removal to one
                        // entry per record.
                        this.receipt.receiptItems.removeAt(this.receipt.receiptItems.indexOf(recordArray[i]), updateDisplay);
                        this.entries.remove(j);
                        break;
                    }
                    j++;
                }
                i++;
            }
            return itemArray;
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.STORNO_ITEM_ERROR, e);
        }
    }

    @Override
    public ItemRecord[] stornoItem(int entryIndex) throws PosException {
        if (this.receipt.isFiscalBlocked() || this.receipt.isPrinting()) {
            throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
        } else if (this.receipt.stornoGuard.isActive()) {
            return new ItemRecord[0];
        } else {
            try {
                ReceiptItem[] items = takeItems(itemAt(entryIndex), true);
                this.receipt.refresh();
                ReceiptEditor.notifyItemsChanged(this.receipt, items);
                ItemRecord[] records = new ItemRecord[items.length];
                int i = 0;
                while (i < items.length) {
                    records[i] = items[i].getItemRecord();
                    i++;
                }
                return records;
            } catch (RuntimeException e) {
                throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(entryIndex).toString());
            }
        }
    }

    @Override
    public ItemRecord[] stornoItemOptionally(int entryIndex, boolean updateDisplay) throws PosException {
        if (this.receipt.isFiscalBlocked() || this.receipt.isPrinting()) {
            throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
        } else if (this.receipt.stornoGuard.isActive()) {
            return new ItemRecord[0];
        } else {
            try {
                ReceiptItem[] items = takeItems(itemAt(entryIndex), false);
                if (updateDisplay) {
                    this.receipt.refresh();
                }
                ReceiptEditor.notifyItemsChanged(this.receipt, items);
                ItemRecord[] records = new ItemRecord[items.length];
                int i = 0;
                while (i < items.length) {
                    records[i] = items[i].getItemRecord();
                    i++;
                }
                return records;
            } catch (RuntimeException e) {
                throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(entryIndex).toString());
            }
        }
    }

    @Override
    public ItemRecord[] stornoLastItem() throws PosException {
        if (this.receipt.isFiscalBlocked() || this.receipt.isPrinting()) {
            throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
        } else if (this.receipt.stornoGuard.isActive()) {
            return new ItemRecord[0];
        } else {
            if (this.stornoTracker.isEmpty()) {
                throw new PosException(ErrorCode.LAST_ITEM_ALREADY_STORNED);
            }
            try {
                ItemRecord[] records = this.stornoTracker.toArray();
                ReceiptItem[] items = new ReceiptItem[records.length];
                int i = 0;
                while (i < records.length) {
                    // Items are found by record identity through indexOf, so this works without an
                    // entry position.
                    int index = this.receipt.receiptItems.indexOf(records[i]);
                    items[i] = this.receipt.receiptItems.getItem(index);
                    i++;
                }
                // As in takeItems, processing comes before any removal, so a failure leaves the
                // receipt unchanged.
                processStornoItems(items);
                int k = 0;
                while (k < records.length) {
                    // Positions are looked up again for each record because every removeAt shifts
                    // the following items; each removal skips the display update, and the single
                    // refresh comes after the loop.
                    int idx = this.receipt.receiptItems.indexOf(records[k]);
                    this.receipt.receiptItems.removeAt(idx, false);
                    int j = 0;
                    while (j < this.entries.size()) {
                        // Drops only the first entry whose item matches the record, mirroring the
                        // one-item removal above.
                        if (this.entries.get(j).item.matches(records[k])) {
                            this.entries.remove(j);
                            break;
                        }
                        j++;
                    }
                    k++;
                }
                // Clearing the tracker after success makes a second call fail with
                // LAST_ITEM_ALREADY_STORNED.
                this.stornoTracker.clear();
                this.receipt.refresh();
                ReceiptEditor.notifyItemsChanged(this.receipt, items);
                return records;
            } catch (CheckedFault e) {
                throw new PosException(ErrorCode.STORNO_ITEM_ERROR, e);
            }
        }
    }

    @Override
    public ItemRecord[] stornoByBarcode(String barcode) throws PosException {
        if (this.receipt.isFiscalBlocked() || this.receipt.isPrinting()) {
            throw new PosException(ErrorCode.ITEM_EDITION_PERMITTED);
        } else if (this.receipt.stornoGuard.isActive()) {
            return new ItemRecord[0];
        } else {
            try {
                ReceiptItem[] items = takeItems(findItem(barcode), false);
                this.receipt.refresh();
                ReceiptEditor.notifyItemsChanged(this.receipt, items);
                ItemRecord[] records = new ItemRecord[items.length];
                int i = 0;
                while (i < items.length) {
                    records[i] = items[i].getItemRecord();
                    i++;
                }
                return records;
            } catch (RuntimeException e) {
                // Runtime failures carry the barcode as detail; ITEM_NOT_FOUND from findItem
                // passes through unchanged.
                throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new String(barcode));
            }
        }
    }

    @Override
    public ReceiptLine getItemView(int entryIndex) throws PosException {
        try {
            return ItemEditorFactory.create(this.receipt.receiptItems, this.receipt, this.receipt.priceSource, this.receipt.taxProvider, itemAt(entryIndex).index, this.receipt.customerCode, this.receipt.fiscalService, this.receipt.stornoGuard, this.receipt.discountPolicy, this.receipt.roundingPolicy, this.receipt.printFlag, DeviceConfig.getPrimaryDevice(), DeviceConfig.getSecondaryDevice(), this.receipt.cashierSession, AppContext.getSession(), this.receipt.fiscalDate(), this.receipt.loyaltyMode, this.receipt.vatMode, this.receipt.priceLevel, this.receipt.rounding, this.receipt.lotPolicy, this.receipt.taxPolicy, this.receipt.sellerInfo, this.receipt.taxTable, this.receipt.totalsHook, this.receipt.discountMode);
        } catch (RuntimeException e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(entryIndex).toString());
        }
    }

    @Override
    public ReceiptLine getItemViewWithFlag(int entryIndex, boolean flag) throws PosException {
        try {
            return ItemEditorFactory.create(this.receipt.receiptItems, this.receipt, this.receipt.priceSource, this.receipt.taxProvider, itemAt(entryIndex).index, this.receipt.customerCode, this.receipt.fiscalService, this.receipt.stornoGuard, this.receipt.discountPolicy, this.receipt.roundingPolicy, this.receipt.printFlag, DeviceConfig.getPrimaryDevice(), DeviceConfig.getSecondaryDevice(), this.receipt.cashierSession, AppContext.getSession(), this.receipt.fiscalDate(), this.receipt.loyaltyMode, this.receipt.vatMode, this.receipt.priceLevel, flag, this.receipt.rounding, this.receipt.lotPolicy, this.receipt.taxPolicy, this.receipt.sellerInfo, this.receipt.taxTable, this.receipt.totalsHook, this.receipt.discountMode);
        } catch (RuntimeException e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(entryIndex).toString());
        }
    }

    @Override
    public ReceiptLine getAllItemsView(boolean includeStatus) {
        return ItemEditorFactory.create(new ItemListAdapter(this, this.receipt.receiptItems), this.receipt, this.receipt.priceSource, this.receipt.taxProvider, includeStatus, this.receipt.customerCode, this.receipt.fiscalService, this.receipt.stornoGuard, this.receipt.discountPolicy, this.receipt.roundingPolicy, this.receipt.printFlag, DeviceConfig.getPrimaryDevice(), DeviceConfig.getSecondaryDevice(), this.receipt.cashierSession, AppContext.getSession(), this.receipt.fiscalDate(), this.receipt.loyaltyMode, this.receipt.vatMode, this.receipt.priceLevel, this.receipt.rounding, this.receipt.lotPolicy, this.receipt.taxPolicy, AppContext.getRegistry().getTaxMode(), this.receipt.sellerInfo, this.receipt.taxTable, this.receipt.totalsHook, this.receipt.discountMode, this.receipt.productFilter);
    }

    @Override
    public ProductInfo getItemEntry(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getItem(itemAt(index).index).getProduct();
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public String getItemComment(int index) throws PosException {
        try {
            String text = "";
            Lot[] commentsArray = this.receipt.receiptItems.getItem(itemAt(index).index).getLots();
            return (commentsArray == null || commentsArray.length < 1 || commentsArray[0].getName() == null) ? text : commentsArray[0].getName();
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public String getItemCode(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getCode(itemAt(index).index);
        } catch (RuntimeException e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemQuantity(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getQuantity(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_PRODUCT_QUANTITY_READ_ERROR, e);
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemUnitPrice(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getUnitPrice(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemTotal(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getTotal(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemStockInfo(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getStockInfo(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public DiscountInfo getItemTax(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getDiscount(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemPriceList(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getPriceList(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemPriceValue(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getPriceValue(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemAmount(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getAmount(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemUnit(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getUnit(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemDiscount(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getDiscountAmount(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public boolean isItemFlagged(int index) throws PosException {
        try {
            return this.receipt.receiptItems.isFlagged(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public int getItemTaxRate(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getTaxRate(itemAt(index).index).getIndex();
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public boolean isItemSold(int index) throws PosException {
        try {
            return this.receipt.receiptItems.isSold(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemSalePrice(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getSalePrice(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public boolean hasItems() {
        return this.entries.size() > 0;
    }

    @Override
    public boolean hasPendingItems() throws PosException {
        for (SplitItemEntry entry : this.entries) {
            try {
                if (this.receipt.receiptItems.getItem(entry.index).isPending()) {
                    return true;
                }
            } catch (CheckedFault e) {
                throw new PosException(ErrorCode.ITEM_NOT_FOUND);
            }
        }
        return false;
    }

    /**
     * Turns any position outside 0 to size-1 into ITEM_NOT_FOUND instead of an
     * IndexOutOfBoundsException; e.g. with two entries, positions 2 and -1 both fail.
     */
    final SplitItemEntry itemAt(int index) throws PosException {
        if (index < 0 || index >= this.entries.size()) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND);
        }
        return this.entries.get(index);
    }

    /**
     * Scans from the last entry back to the first, so the newest line whose name exactly equals
     * barcode wins; compareTo is case-sensitive.
     */
    private SplitItemEntry findItem(String barcode) throws PosException {
        try {
            int i = this.entries.size() - 1;
            while (i >= 0) {
                if (barcode.compareTo(this.receipt.receiptItems.getItem(this.entries.get(i).index).getName()) == 0) {
                    return this.entries.get(i);
                }
                i--;
            }
        } catch (CheckedFault e) {
            // treated as not found
        }
        throw new PosException(ErrorCode.ITEM_NOT_FOUND);
    }

    @Override
    public Amount getItemCost(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getItem(itemAt(index).index).getCost();
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public UUID getItemUuid(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getItem(itemAt(index).index).getUuid();
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public boolean isItemEditable(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getItem(itemAt(index).index).isPending();
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public boolean isBarcodeFlagged(String barcode) throws PosException {
        try {
            return this.receipt.receiptItems.getItem(findItem(barcode).index).isPending();
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new StringBuilder("Barcode: ").append(barcode).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new StringBuilder("Barcode: ").append(barcode).toString());
        }
    }

    @Override
    public ArrayList<Promotion2> getItemModifiers(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getModifiers(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public ItemCategory getItemPromotions(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getCategory(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public String getItemName(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getName(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public Amount getItemPriceValueAlt(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getLineValue(itemAt(index).index);
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }

    @Override
    public boolean isItemLocked(int index) throws PosException {
        try {
            return this.receipt.receiptItems.getItem(itemAt(index).index).isLocked();
        } catch (CheckedFault e) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e, new Integer(index).toString());
        } catch (RuntimeException e2) {
            throw new PosException(ErrorCode.ITEM_NOT_FOUND, e2, new Integer(index).toString());
        }
    }
}
