/*
 * Holds an in-memory catalogue of product records, plus the unit, VAT rate, product group and
 * category tables that records point into by list position, and answers per-item queries by row
 * position. Each load method passes this buffer and a result cursor to a loader task on the
 * executor. Per-item accessors and comparators wrap each lookup in the shared read lock, while the
 * barcode index, activity flags and setters synchronize on the object's monitor. Group and
 * category keys are resolved through key-to-position caches that are filled on the first match,
 * and changes are pushed to registered observers. Two completion latch slots are kept for callers
 * to wait on, and a latch is released at once when its flag is already set.
 */
package unnamed;

import java.text.Collator;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

/**
 * Item-level methods take n as a position in items. An out-of-range position throws
 * IndexOutOfBoundsException from the list, except in the text methods that catch every exception
 * and return its message instead.
 */
class ProductBuffer implements ProductProvider {
    /**
     * Only the read view of this lock is kept, in readLock.
     */
    private final ReentrantReadWriteLock rwLock;
    /**
     * Every accessor that takes this lock releases it in a finally block, so an exception thrown
     * by a record getter cannot leave it held.
     */
    final Lock readLock;
    boolean loaded;
    private List<ProductObserver> observers;
    /**
     * Read only through logPrefix. It starts empty, so log messages carry no prefix until it is
     * set.
     */
    String prefix;
    /**
     * One listener list per kind of change. The price, stock and VAT lists are reached through the
     * add/remove pairs further down.
     */
    ChangeListenerList priceListeners;
    ChangeListenerList stockListeners;
    ChangeListenerList vatListeners;
    ChangeListenerList unitListeners;
    ChangeListenerList groupListeners;
    /**
     * Item records refer into these tables by integer position (unitNameIndex, vatRateIndex,
     * productGroup, catGroup), so reordering a table changes which entry every item points to.
     */
    ArrayList<UnitNameEntry> units;
    ArrayList<VatRateEntry> vatRates;
    /**
     * Set to strength 3 (TERTIARY) in the constructor and shared by the compareBy methods that
     * lowercase their strings before collating.
     */
    Collator collator;
    ArrayList<ProductGroupEntry> productGroups;
    ArrayList<IndexEntry> paramGroups;
    ArrayList<CategoryGroupEntry> categories;
    ArrayList<IndexEntry> tags;
    /**
     * Maps a barcode string to every item key registered under it. Each update puts a new array
     * under the key rather than editing the old one in place.
     */
    private HashMap<String, ItemKey[]> barcodeIndex;
    /**
     * Read by registerPendingA and registerPendingB. While a flag is set, a latch registered for
     * that slot is released immediately instead of being stored.
     */
    boolean aFrozen;
    boolean bFrozen;
    ArrayList<ProductRecord> items;
    ArrayList<IndexEntry> alternateCodes;
    /**
     * Stays null until built elsewhere, and findSortIndex reports -1 while it is null. It must be
     * kept sorted with DbIdComparator2, because the binary search relies on that order.
     */
    ArrayList<ProductKey> sortIndex;
    private DecimalFormatSymbols formatSymbols;
    /**
     * This slot is written both by registerPendingA and by setProgress, so whichever call runs
     * last decides which latch is held.
     */
    CompletionLatch pendingA;
    CompletionLatch pendingB;
    private ExecutorService executor;
    Settings settings;
    AppLogger logger;
    /**
     * Cache from a group key string to its position in productGroups. findGroupIndex fills it,
     * while getChildCodes, getGroupCode and buildGroupNode read it directly without scanning, so
     * they only see keys that were cached earlier.
     */
    HashMap<String, Integer> groupIndex;
    /**
     * Cache from a category key string to its position in categories, filled only by
     * findCategoryIndex.
     */
    HashMap<String, Integer> categoryIndex;
    boolean initialized;
    
    /**
     * Builds the prefix for log lines. For example, a prefix of "KASA1" gives "KASA1 ", and a null
     * or empty prefix gives "", so messages never start with a stray space.
     */
    final String logPrefix() {
        return (this.prefix != null && this.prefix.length() != 0) ? (this.prefix + " ") : "";
    }
    
    /**
     * Every table starts empty. The executor may be null, and then every load method returns
     * without doing anything.
     */
    public ProductBuffer(final ExecutorService executor, final Settings settings, final AppLogger logger) {
        this.prefix = "";
        this.loaded = false;
        this.groupIndex = new HashMap<String, Integer>();
        this.categoryIndex = new HashMap<String, Integer>();
        this.rwLock = new ReentrantReadWriteLock();
        this.readLock = this.rwLock.readLock();
        this.logger = logger;
        this.priceListeners = new ChangeListenerList(this, this.logger);
        this.stockListeners = new ChangeListenerList(this, this.logger);
        this.vatListeners = new ChangeListenerList(this, this.logger);
        this.unitListeners = new ChangeListenerList(this, this.logger);
        this.groupListeners = new ChangeListenerList(this, this.logger);
        (this.collator = Collator.getInstance()).setStrength(3);
        this.observers = new ArrayList<ProductObserver>();
        this.executor = executor;
        this.units = new ArrayList<UnitNameEntry>();
        this.vatRates = new ArrayList<VatRateEntry>();
        this.productGroups = new ArrayList<ProductGroupEntry>();
        this.categories = new ArrayList<CategoryGroupEntry>();
        this.paramGroups = new ArrayList<IndexEntry>();
        this.tags = new ArrayList<IndexEntry>();
        // An initial capacity of 5000 with load factor 0.75 lets about 3750 barcodes go in before
        // the first rehash.
        this.barcodeIndex = new HashMap<String, ItemKey[]>(5000, 0.75f);
        this.aFrozen = false;
        this.bFrozen = false;
        this.items = new ArrayList<ProductRecord>();
        this.alternateCodes = new ArrayList<IndexEntry>();
        this.initialized = false;
        (this.formatSymbols = new DecimalFormatSymbols(Locale.getDefault())).setDecimalSeparator('.');
        this.settings = settings;
    }
    
    @Override
    public String getGroupName(final int n) {
        this.readLock.lock();
        try {
            // The item's productGroup field is a position in productGroups, not a key.
            return this.productGroups.get(this.items.get(n).productGroup).productGroup.getName();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public CategoryGroupRecord getCategory(final int n) {
        // A negative catGroup means the item has no category, and null is returned for it.
        if (this.items.get(n).catGroup < 0) {
            return null;
        }
        this.readLock.lock();
        try {
            return this.categories.get(this.items.get(n).catGroup).categoryGroup;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public boolean isHidden(final int n) {
        this.readLock.lock();
        try {
            // The hidden state lives in the record's modified field. setHidden writes that field,
            // and findByProductId skips records where it is set.
            return this.items.get(n).modified;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public boolean isSpecial(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).promotion;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getNetPriceText(final int n, final boolean b) {
        this.readLock.lock();
        try {
            // Rounds the amount from getPrice1 to two places and formats it with two decimals. Any
            // exception is turned into its message and returned as the text, so callers get a
            // string either way.
            return this.items.get(n).getPrice1(b).round(2).format("0.00");
        }
        catch (Exception ex) {
            return ex.getMessage();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getGrossPriceText(final int n, final boolean b) {
        this.readLock.lock();
        try {
            // Same rounding, formatting and error-to-text handling as the net price text, applied
            // to getPrice2.
            return this.items.get(n).getPrice2(b).round(2).format("0.00");
        }
        catch (Exception ex) {
            return ex.getMessage();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getPriceTextA(final int n, final boolean b) {
        this.readLock.lock();
        try {
            // Same pattern, applied to getPrice3.
            return this.items.get(n).getPrice3(b).round(2).format("0.00");
        }
        catch (Exception ex) {
            return ex.getMessage();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getPriceTextB(final int n, final boolean b) {
        this.readLock.lock();
        try {
            // Same pattern, applied to getPrice4.
            return this.items.get(n).getPrice4(b).round(2).format("0.00");
        }
        catch (Exception ex) {
            return ex.getMessage();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public Amount getNetPrice(final int n, final boolean b) {
        this.readLock.lock();
        try {
            // Unlike the text form, this method lets exceptions from the record propagate to the
            // caller.
            return this.items.get(n).getPrice1(b);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public Amount getTaxedPrice(final int n, final boolean b) {
        this.readLock.lock();
        try {
            // Reads the record's purchase price, with b passed through unchanged.
            return this.items.get(n).getPurchasePrice(b);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public Amount getGrossPrice(final int n, final boolean b) {
        this.readLock.lock();
        try {
            return this.items.get(n).getPrice2(b);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public Amount getPriceValueA(final int n, final boolean b) {
        this.readLock.lock();
        try {
            return this.items.get(n).getPrice3(b);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public Amount getPriceValueB(final int n, final boolean b) {
        this.readLock.lock();
        try {
            return this.items.get(n).getPrice4(b);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getName(final int n) {
        this.readLock.lock();
        try {
            // Wraps the name in a new String, so the caller receives its own instance.
            return new String(this.items.get(n).getName());
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getVariantName(final int n, final int n2) {
        this.readLock.lock();
        try {
            // The variant name is the code of the group attached to the item's n2-th barcode
            // entry.
            return new String(this.items.get(n).barcodes.get(n2).getGroup().getCode());
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int getVariantCount(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).barcodes.size();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getUnitName(final int n) {
        this.readLock.lock();
        try {
            final int unitIndex = this.items.get(n).unitNameIndex;
            // Guards against -1, which findUnitIndex returns on a miss, and against positions past
            // the end of the table; both cases give an empty name instead of an exception.
            if (unitIndex < 0 || unitIndex >= this.units.size()) {
                return "";
            }
            return new String(this.units.get(unitIndex).unitName.getName());
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getCode(final int n) {
        this.readLock.lock();
        try {
            return new String(this.items.get(n).getCode());
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getAlias(final int n) {
        this.readLock.lock();
        try {
            return new String(this.items.get(n).getAlias());
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getNote(final int n) {
        this.readLock.lock();
        try {
            // The note text is read from the record's pkwiuCode field.
            return new String(this.items.get(n).pkwiuCode);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getVatRateName(final int n) {
        this.readLock.lock();
        try {
            // vatRateIndex is used without a range check, so an index of -1 throws here.
            return new String(this.vatRates.get(this.items.get(n).vatRateIndex).vatRate.getName());
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public ProductType getType(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).type;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getTitle(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).description1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getSubtitle(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).description2;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getCaption(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).description3;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getFooter(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).description4;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int getStatusCode(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).statusOrd;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getStatusName(final int n) {
        this.readLock.lock();
        try {
            // Converts the stored ordinal to its display label through statusText.
            return this.statusText(this.items.get(n).statusOrd);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    /**
     * Ordinals 1 to 3 map to fixed labels and 0 maps to an empty string. Any other value is
     * returned as its digits, so 7 becomes "7".
     */
    private String statusText(final int n) {
        switch (n) {
            case 1: {
                return "Rekomendowany";
            }
            case 2: {
                return "Obowi\u0105zkowy";
            }
            case 3: {
                return "Wyprzeda\u017c";
            }
            case 0: {
                return "";
            }
            default: {
                return String.valueOf(n);
            }
        }
    }
    
    @Override
    public int getRank(final int n) {
        this.readLock.lock();
        try {
            // The rank is the record's lotStoreAvailableCount.
            return this.items.get(n).lotStoreAvailableCount;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    /**
     * Removes the pair of each of the item's barcodes and its productId from the index. The
     * record's own key is passed, because removal only compares keys and stores nothing.
     */
    final synchronized void unindexItem(final int n) {
        final ProductRecord productRecord = this.items.get(n);
        for (int i = 0; i < productRecord.barcodes.size(); ++i) {
            this.unindexBarcode(productRecord.barcodes.get(i).getGroup().getCode(), productRecord.productId);
        }
    }
    
    /**
     * Registers every barcode of the item, storing a separate copy of productId for each one.
     * indexBarcode skips a barcode that already holds an equal key.
     */
    final synchronized void indexItem(final int n) {
        final ProductRecord productRecord = this.items.get(n);
        for (int i = 0; i < productRecord.barcodes.size(); ++i) {
            this.indexBarcode(productRecord.barcodes.get(i).getGroup().getCode(), productRecord.productId.copy());
        }
    }
    
    /**
     * Runs the same loop as indexItem. Because duplicates are skipped, only barcodes not yet
     * indexed are added, and barcodes dropped from the record stay in the index unless unindexItem
     * ran first.
     */
    final synchronized void reindexItem(final int n) {
        final ProductRecord productRecord = this.items.get(n);
        for (int i = 0; i < productRecord.barcodes.size(); ++i) {
            this.indexBarcode(productRecord.barcodes.get(i).getGroup().getCode(), productRecord.productId.copy());
        }
    }
    
    @Override
    public synchronized ItemKey[] findByProductId(final int n) throws ProductException {
        final ArrayList list = new ArrayList();
        for (final ProductRecord productRecord : this.items) {
            // Records with no articleId, and hidden ones, never match.
            if (productRecord.articleId != null && !productRecord.modified) {
                // articleId is unboxed here for the comparison with n.
                if (productRecord.articleId != n) {
                    continue;
                }
                list.add(productRecord.productId);
            }
        }
        if (list.size() == 0) {
            throw new ProductException("ProductId nie zosta\u0142 znaleziony: " + n);
        }
        return (ItemKey[])list.toArray(new ItemKey[list.size()]);
    }
    
    @Override
    public synchronized ItemKey[] findByBarcode(final String s) throws ProductException {
        final ItemKey[] array = this.barcodeIndex.get(s);
        if (array == null) {
            throw new ProductException("Kod kreskowy nie zosta\u0142 znaleziony: " + s);
        }
        final ItemKey[] array2 = new ItemKey[array.length];
        for (int i = 0; i < array.length; ++i) {
            array2[i] = array[i].copy();
        }
        return array2;
    }
    
    // Adds the id under the barcode unless an equal id is already registered there.
    private void indexBarcode(final String s, final ItemKey amount) {
        final ItemKey[] array = this.barcodeIndex.get(s);
        if (array == null) {
            final ItemKey[] value = { amount };
            this.barcodeIndex.put(s, value);
        }
        else {
            // The larger array is built even when the key turns out to be a duplicate, but it is
            // only stored when no equal key was found. For example, [K1] plus a new K2 becomes
            // [K1, K2].
            final ItemKey[] array2 = new ItemKey[array.length + 1];
            boolean b = false;
            for (int i = 0; i < array.length; ++i) {
                array2[i] = array[i];
                try {
                    if (array[i].compareTo(amount) == 0) {
                        b = true;
                    }
                }
                catch (DocumentSyntaxException ex) {
                    ex.printStackTrace();
                }
            }
            array2[array.length] = amount;
            if (!b) {
                this.barcodeIndex.put(s, array2);
            }
        }
    }
    
    /**
     * Drops matching keys from the barcode's array. For example, removing K2 from [K1, K2, K3]
     * stores [K1, K3], and when nothing matches the stored array is left unchanged.
     */
    private void unindexBarcode(final String s, final ItemKey amount) {
        final ItemKey[] array = this.barcodeIndex.get(s);
        if (array == null) {
            return;
        }
        if (array.length > 1) {
            final ItemKey[] array2 = new ItemKey[array.length - 1];
            int n = 0;
            boolean b = false;
            for (int i = 0; i < array.length; ++i) {
                try {
                    if (array[i].compareTo(amount) == 0) {
                        b = true;
                    }
                    else if (n < array2.length) {
                        array2[n++] = array[i];
                    }
                }
                catch (DocumentSyntaxException ex) {
                    ex.printStackTrace();
                }
            }
            if (b) {
                this.barcodeIndex.put(s, array2);
            }
        }
        else {
            this.barcodeIndex.remove(s);
        }
    }
    
    @Override
    public ItemKey getMainId(final int n) {
        this.readLock.lock();
        try {
            // Returns a copy, so callers cannot change the record's key.
            return this.items.get(n).productId.copy();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public ItemKey getAlternateCode(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Alternate codes are the entries of the record's categories list, and each one is
            // returned as a copy.
            return this.items.get(n).categories.get(n2).copy();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int getAlternateCount(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).categories.size();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int getItemCount() {
        this.readLock.lock();
        try {
            return this.items.size();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public String getQuantityText(final int n) {
        this.readLock.lock();
        try {
            final ProductType type = this.items.get(n).type;
            // Services and prepaid items have no quantity and show an empty string. Other items
            // are formatted with three decimals, and any exception becomes the returned text.
            if (type == ProductType.SERVICE || type == ProductType.PREPAID) {
                return "";
            }
            return this.items.get(n).getQuantity().format("0.000");
        }
        catch (Exception ex) {
            return ex.getMessage();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public Amount getQuantity(final int n) {
        this.readLock.lock();
        try {
            return this.items.get(n).getQuantity();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    /**
     * Guarded by the object's monitor rather than by readLock.
     */
    public synchronized void setPriceValue(final int n, final Amount amount2) {
        this.items.get(n).setValue(amount2);
    }
    
    @Override
    public String getWeightText(final int n) {
        this.readLock.lock();
        try {
            final ProductType type = this.items.get(n).type;
            if (type == ProductType.SERVICE || type == ProductType.PREPAID) {
                return "";
            }
            // Same type check and three-decimal formatting as getQuantityText, applied to the
            // weight.
            return this.items.get(n).getWeight().format("0.000");
        }
        catch (Exception ex) {
            return ex.getMessage();
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    public synchronized void setHidden(final int n, final boolean hidden) {
        // Writes the flag that isHidden reads and that findByProductId uses to skip records.
        this.items.get(n).modified = hidden;
    }
    
    int findSortIndex(final ProductKey productKey) {
        if (this.sortIndex == null) {
            return -1;
        }
        // Collections.binarySearch returns -(insertion point) - 1 on a miss. For example, a key
        // that would fall between entries 1 and 2 gives -3, and that negative value is returned
        // unchanged.
        final int binarySearch = Collections.binarySearch(this.sortIndex, productKey, new DbIdComparator2(this));
        if (binarySearch < 0) {
            return binarySearch;
        }
        // On a hit, the result is the stored item position of the entry, not the entry's place in
        // sortIndex.
        return this.sortIndex.get(binarySearch).index;
    }
    
    /**
     * The loading work runs on the executor thread and this method returns at once. A
     * RuntimeException thrown by submit, such as RejectedExecutionException from a shut-down
     * executor, is swallowed, so the caller never learns the load was not queued.
     */
    @Override
    public void updateProducts(final ResultCursor resultIterator) {
        try {
            if (this.executor != null) {
                this.executor.submit(new ProductStockLoader(this, resultIterator));
            }
        }
        catch (RuntimeException ex) {}
    }
    
    @Override
    public synchronized MeasureUnit getUnit(final int n) {
        // copy(true) gives the caller a copy of the unit rather than the buffered record.
        return this.units.get(n).unitName.copy(true);
    }
    
    @Override
    public synchronized boolean isUnitActive(final int n) {
        return this.units.get(n).active;
    }
    
    public synchronized void setUnitActive(final int n, final boolean active) {
        this.units.get(n).active = active;
    }
    
    @Override
    public synchronized int getUnitCount() {
        return this.units.size();
    }
    
    @Override
    public void loadUnits(final ResultCursor resultIterator) {
        try {
            if (this.executor != null) {
                // Same submit pattern as updateProducts, using UnitNameLoader.
                this.executor.submit(new UnitNameLoader(this, resultIterator));
            }
        }
        catch (RuntimeException ex) {}
    }
    
    @Override
    public synchronized Discount2 getVatRate(final int n) {
        return this.vatRates.get(n).vatRate.copy(true);
    }
    
    @Override
    public synchronized boolean isVatRateActive(final int n) {
        return this.vatRates.get(n).active;
    }
    
    public synchronized void setVatRateActive(final int n, final boolean active) {
        this.vatRates.get(n).active = active;
    }
    
    @Override
    public synchronized int getVatRateCount() {
        return this.vatRates.size();
    }
    
    @Override
    public void loadVatRates(final ResultCursor resultIterator) {
        try {
            if (this.executor != null) {
                // Same submit pattern, using VatRateLoader.
                this.executor.submit(new VatRateLoader(this, resultIterator));
            }
        }
        catch (RuntimeException ex) {}
    }
    
    @Override
    public synchronized boolean isGroupActive(final int n) {
        // The entry's loaded field serves as the group's active flag.
        return this.productGroups.get(n).loaded;
    }
    
    public synchronized void setGroupActive(final int n, final boolean loaded) {
        this.productGroups.get(n).loaded = loaded;
    }
    
    @Override
    public synchronized int getGroupCount() {
        return this.productGroups.size();
    }
    
    @Override
    public synchronized ProductGroupRecord getGroup(final int n) {
        return this.productGroups.get(n).productGroup.copy(true);
    }
    
    @Override
    public ItemKey[] getChildCodes(final ItemKey amount) {
        // Only consults the groupIndex cache. A group whose key findGroupIndex has not cached yet
        // gives an empty array, and a hit returns the entry's own array rather than a copy.
        final Integer n = this.groupIndex.get(amount.key());
        if (n != null) {
            return this.productGroups.get((int)n).childIds;
        }
        return new ItemKey[0];
    }
    
    @Override
    public ItemKey getGroupCode(final ItemKey amount) {
        // Returns null both for a root group and for a key that is not cached, so callers cannot
        // tell the two apart.
        final Integer n = this.groupIndex.get(amount.key());
        if (n != null) {
            return this.productGroups.get((int)n).parentId;
        }
        return null;
    }
    
    /**
     * Root groups are the entries with a null parentId. Each root is copied, expanded recursively
     * by buildGroupNode, and then given level 0.
     */
    @Override
    public List<ProductGroupRecord> buildGroupTree() {
        final List<ProductGroupEntry> list = new ArrayList<ProductGroupEntry>();
        for (final ProductGroupEntry productGroupEntry : this.productGroups) {
            if (productGroupEntry.parentId == null) {
                list.add(productGroupEntry.copy());
            }
        }
        final List<ProductGroupRecord> list2 = new ArrayList<ProductGroupRecord>();
        for (final ProductGroupEntry productGroupEntry2 : list) {
            list2.add(this.buildGroupNode(productGroupEntry2, 0));
        }
        for (final ProductGroupRecord productGroupRecord : list2) {
            productGroupRecord.setLevel(0);
        }
        return list2;
    }
    
    /**
     * For each child id, looks up the child's position through groupIndex, appends the record of a
     * copied child entry to this group's subgroups, and then recurses with depth n + 1, so the
     * tree fills top-down. Every child id must already be in groupIndex.
     */
    public ProductGroupRecord buildGroupNode(final ProductGroupEntry productGroupEntry, final int n) {
        final ProductGroupRecord group = productGroupEntry.productGroup;
        for (final ItemKey amount : productGroupEntry.childIds) {
            final Integer n2 = this.groupIndex.get(amount.key());
            final ProductGroupEntry copy = this.productGroups.get(n2).copy();
            group.getSubgroups().add(copy.productGroup);
            this.buildGroupNode(copy, n + 1);
        }
        return group;
    }
    
    /**
     * Tries the cache first, then scans productGroups by key and caches the first hit. Misses are
     * not cached, so each miss repeats the full scan and returns -1.
     */
    int findGroupIndex(final ItemKey amount) {
        final Integer n = this.groupIndex.get(amount.key());
        if (n != null) {
            return n;
        }
        try {
            for (int i = 0; i < this.productGroups.size(); ++i) {
                if (this.productGroups.get(i).productGroup.getKey().compareTo(amount) == 0) {
                    this.groupIndex.put(amount.key(), new Integer(i));
                    return i;
                }
            }
        }
        catch (DocumentSyntaxException ex) {
            this.logger.log(Level.INFO, this.logPrefix() + "Nieoczekiwana niezgodno\u015b\u0107 typu DbId, podczas \u0142adowania asortyment\u00f3w", ex);
        }
        return -1;
    }
    
    @Override
    public void loadProductGroups(final ResultCursor resultIterator) {
        try {
            if (this.executor != null) {
                // Same submit pattern, using ProductGroupLoader.
                this.executor.submit(new ProductGroupLoader(this, resultIterator));
            }
        }
        catch (RuntimeException ex) {}
    }
    
    /**
     * Linear scan comparing the unit keys, without any cache. It returns -1 on a miss or on a key
     * type mismatch.
     */
    int findUnitIndex(final MeasureUnit unitRecord) {
        try {
            for (int i = 0; i < this.units.size(); ++i) {
                if (this.units.get(i).unitName.key().compareTo(unitRecord.key()) == 0) {
                    return i;
                }
            }
        }
        catch (DocumentSyntaxException ex) {
            this.logger.log(Level.INFO, this.logPrefix() + "Nieoczekiwana niezgodno\u015b\u0107 typu DbId, podczas \u0142adowania jednostek miar", ex);
        }
        return -1;
    }
    
    /**
     * Same scan as findUnitIndex, but matches against a bare key instead of a unit record.
     */
    int findUnitIndexByCode(final ItemKey amount) {
        try {
            for (int i = 0; i < this.units.size(); ++i) {
                if (this.units.get(i).unitName.key().compareTo(amount) == 0) {
                    return i;
                }
            }
        }
        catch (DocumentSyntaxException ex) {
            this.logger.log(Level.INFO, this.logPrefix() + "Nieoczekiwana niezgodno\u015b\u0107 typu DbId, podczas \u0142adowania jednostek miar", ex);
        }
        return -1;
    }
    
    /**
     * Linear scan of the VAT table by key. It returns -1 on a miss or on a key type mismatch.
     */
    int findVatIndex(final Discount2 discount2) {
        try {
            for (int i = 0; i < this.vatRates.size(); ++i) {
                if (this.vatRates.get(i).vatRate.key().compareTo(discount2.key()) == 0) {
                    return i;
                }
            }
        }
        catch (DocumentSyntaxException ex) {
            this.logger.log(Level.INFO, this.logPrefix() + "Nieoczekiwana niezgodno\u015b\u0107 typu DbId, podczas \u0142adowania stawek VAT", ex);
        }
        return -1;
    }
    
    /**
     * Same scan as findVatIndex, using a bare key.
     */
    int findVatIndexByCode(final ItemKey amount) {
        try {
            for (int i = 0; i < this.vatRates.size(); ++i) {
                if (this.vatRates.get(i).vatRate.key().compareTo(amount) == 0) {
                    return i;
                }
            }
        }
        catch (DocumentSyntaxException ex) {
            this.logger.log(Level.INFO, this.logPrefix() + "Nieoczekiwana niezgodno\u015b\u0107 typu DbId, podczas \u0142adowania stawek VAT[" + amount.toString() + "]", ex);
        }
        // This miss message is logged both when the scan found nothing and when it stopped on a
        // mismatch, because it sits after the try block.
        this.logger.log(Level.INFO, this.logPrefix() + "[TProductBuffer:getVatRateById1]Brak stawki vat: " + amount.toString() + ".Stawk\u0119 pomno\u017cy\u0107 przez 0,01");
        return -1;
    }
    
    /**
     * Calls each observer in list order on the caller's thread. An exception from one observer
     * stops the remaining ones.
     */
    final void notifyItemChanged(final DataRecord documentRecord, final int n, final boolean b) {
        for (int i = 0; i < this.observers.size(); ++i) {
            this.observers.get(i).itemChanged(documentRecord, n, b);
        }
    }
    
    /**
     * Same in-order delivery as notifyItemChanged, calling refresh on each observer.
     */
    final void notifyRefresh() {
        for (int i = 0; i < this.observers.size(); ++i) {
            this.observers.get(i).refresh();
        }
    }
    
    @Override
    public void addPriceListener(final Listener listener) {
        this.priceListeners.addListener(listener);
    }
    
    @Override
    public void removePriceListener(final Listener listener) {
        this.priceListeners.removeListener(listener);
    }
    
    @Override
    public void addStockListener(final Listener listener) {
        this.stockListeners.addListener(listener);
    }
    
    @Override
    public void removeStockListener(final Listener listener) {
        this.stockListeners.removeListener(listener);
    }
    
    @Override
    public void addVatListener(final Listener listener) {
        this.vatListeners.addListener(listener);
    }
    
    @Override
    public void removeVatListener(final Listener listener) {
        this.vatListeners.removeListener(listener);
    }
    
    @Override
    public int compareByKeyOne(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Clamps compareTo to -1, 0 or 1. For example, a raw result of 7 becomes 1.
            final int compareTo = this.items.get(n).nameKey.compareTo(this.items.get(n2).nameKey);
            if (compareTo < 0) {
                return -1;
            }
            if (compareTo <= 0) {
                return 0;
            }
            return 1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByKeyTwo(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Same clamped comparison as compareByKeyOne, using abbrevNameKey.
            final int compareTo = this.items.get(n).abbrevNameKey.compareTo(this.items.get(n2).abbrevNameKey);
            if (compareTo < 0) {
                return -1;
            }
            if (compareTo <= 0) {
                return 0;
            }
            return 1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByPriority(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Compares priceModifyLevel numerically. For example, levels 3 and 5 give -1 and equal
            // levels give 0.
            if (this.items.get(n).priceModifyLevel > this.items.get(n2).priceModifyLevel) {
                return 1;
            }
            if (this.items.get(n).priceModifyLevel >= this.items.get(n2).priceModifyLevel) {
                return 0;
            }
            return -1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByRank(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Same numeric three-way comparison, using lotStoreAvailableCount.
            if (this.items.get(n).lotStoreAvailableCount > this.items.get(n2).lotStoreAvailableCount) {
                return 1;
            }
            if (this.items.get(n).lotStoreAvailableCount >= this.items.get(n2).lotStoreAvailableCount) {
                return 0;
            }
            return -1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByWeight(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Same numeric comparison, using packageWeight.
            if (this.items.get(n).packageWeight > this.items.get(n2).packageWeight) {
                return 1;
            }
            if (this.items.get(n).packageWeight >= this.items.get(n2).packageWeight) {
                return 0;
            }
            return -1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByStock(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Same numeric comparison, using quantity.
            if (this.items.get(n).quantity > this.items.get(n2).quantity) {
                return 1;
            }
            if (this.items.get(n).quantity >= this.items.get(n2).quantity) {
                return 0;
            }
            return -1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByOrder(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Same numeric comparison, using kitchenPrinterNumber.
            if (this.items.get(n).kitchenPrinterNumber > this.items.get(n2).kitchenPrinterNumber) {
                return 1;
            }
            if (this.items.get(n).kitchenPrinterNumber >= this.items.get(n2).kitchenPrinterNumber) {
                return 0;
            }
            return -1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByGroupName(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Orders by the items' VAT rate names. Both names are lowercased before collation, so
            // case never decides the order even though the collator is set to tertiary strength.
            final String lowerCase = this.vatRates.get(this.items.get(n).vatRateIndex).vatRate.getName().toLowerCase();
            final String lowerCase2 = this.vatRates.get(this.items.get(n2).vatRateIndex).vatRate.getName().toLowerCase();
            final int compare = this.collator.compare(lowerCase, lowerCase2);
            if (compare < 0) {
                return -1;
            }
            if (compare <= 0) {
                return 0;
            }
            return 1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByNote(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Orders by the lowercased pkwiuCode text through the shared collator, with the result
            // clamped to -1, 0 or 1.
            final String lowerCase = this.items.get(n).pkwiuCode.toLowerCase();
            final String lowerCase2 = this.items.get(n2).pkwiuCode.toLowerCase();
            final int compare = this.collator.compare(lowerCase, lowerCase2);
            if (compare < 0) {
                return -1;
            }
            if (compare <= 0) {
                return 0;
            }
            return 1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByUnitName(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Orders by the lowercased unit names. There is no range check here, unlike
            // getUnitName, so a negative unitNameIndex throws.
            final String lowerCase = this.units.get(this.items.get(n).unitNameIndex).unitName.getName().toLowerCase();
            final String lowerCase2 = this.units.get(this.items.get(n2).unitNameIndex).unitName.getName().toLowerCase();
            final int compare = this.collator.compare(lowerCase, lowerCase2);
            if (compare < 0) {
                return -1;
            }
            if (compare <= 0) {
                return 0;
            }
            return 1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByGroupLabel(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Orders by the lowercased names of the items' product groups.
            final String lowerCase = this.productGroups.get(this.items.get(n).productGroup).productGroup.getName().toLowerCase();
            final String lowerCase2 = this.productGroups.get(this.items.get(n2).productGroup).productGroup.getName().toLowerCase();
            final int compare = this.collator.compare(lowerCase, lowerCase2);
            if (compare < 0) {
                return -1;
            }
            if (compare <= 0) {
                return 0;
            }
            return 1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByVariantName(final int n, final int n2, final int n3, final int n4) {
        this.readLock.lock();
        try {
            // Compares the variant codes ignoring case, so "ab" and "AB" give 0.
            if (this.items.get(n).barcodes.get(n2).getGroup().getCode().compareToIgnoreCase(this.items.get(n3).barcodes.get(n4).getGroup().getCode()) < 0) {
                return -1;
            }
            if (this.items.get(n).barcodes.get(n2).getGroup().getCode().compareToIgnoreCase(this.items.get(n3).barcodes.get(n4).getGroup().getCode()) <= 0) {
                return 0;
            }
            return 1;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByTitle(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Uses a fresh default-locale collator instead of the shared field, does not lowercase
            // the text, and returns the collator's result without clamping.
            return Collator.getInstance().compare(this.items.get(n).description1, this.items.get(n2).description1);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareBySubtitle(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Same as compareByTitle, using description2.
            return Collator.getInstance().compare(this.items.get(n).description2, this.items.get(n2).description2);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByCaption(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Same as compareByTitle, using description3.
            return Collator.getInstance().compare(this.items.get(n).description3, this.items.get(n2).description3);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByFooter(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Same as compareByTitle, using description4.
            return Collator.getInstance().compare(this.items.get(n).description4, this.items.get(n2).description4);
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByStatus(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Orders by label text rather than by ordinal. Unmapped ordinals compare as digit
            // strings, so "10" sorts before "4".
            return Collator.getInstance().compare(this.statusText(this.items.get(n).statusOrd), this.statusText(this.items.get(n2).statusOrd));
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public int compareByRankValue(final int n, final int n2) {
        this.readLock.lock();
        try {
            // Gives the same result as compareByRank, written as a single ordered check.
            final int rank = this.items.get(n).lotStoreAvailableCount;
            final int rank2 = this.items.get(n2).lotStoreAvailableCount;
            if (rank > rank2) {
                return 1;
            }
            if (rank != rank2) {
                return -1;
            }
            return 0;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public void loadProducts(final ResultCursor resultIterator) {
        try {
            if (this.executor != null) {
                // Same submit pattern, using ProductLoader.
                this.executor.submit(new ProductLoader(this, resultIterator));
            }
        }
        catch (RuntimeException ex) {}
    }
    
    // Releases the latch at once when the flag is already set, otherwise keeps it for later.
    @Override
    public boolean registerPendingB(final CompletionLatch pendingB) {
        if (this.bFrozen && pendingB != null) {
            pendingB.release();
        }
        else {
            this.pendingB = pendingB;
        }
        // Returns true when the latch was stored to wait and false when it was released at once.
        // When the flag is set and the latch is null, null is stored in the slot.
        return !this.bFrozen;
    }
    
    @Override
    public boolean registerPendingA(final CompletionLatch pendingA) {
        // Same rule as registerPendingB, applied to the A slot that setProgress also writes.
        if (this.aFrozen && pendingA != null) {
            pendingA.release();
        }
        else {
            this.pendingA = pendingA;
        }
        return !this.aFrozen;
    }
    
    /**
     * Loads the program's products into the buffer anew (AppServices.loadProducts). The progress
     * counts the products read and ends once they are in; a load that cannot start ends it with
     * the error. null detaches it.
     */
    public void setProgress(final CompletionLatch progress) {
        // The latch is stored before the null check, so passing null still clears any earlier
        // latch.
        this.pendingA = progress;
        if (progress == null) {
            return;
        }
        try {
            AppContext.getCore().loadProducts(this);
        }
        catch (CashierException ex) {
            this.logger.log(Level.SEVERE, this.logPrefix() + ex.getMessage(), ex);
            progress.onError(ex.getMessage());
            progress.onDone();
        }
    }
    
    @Override
    public boolean isFlagged(final int n) {
        this.readLock.lock();
        try {
            // The flag is the record's serialNumberRequired field.
            return this.items.get(n).serialNumberRequired;
        }
        finally {
            this.readLock.unlock();
        }
    }
    
    @Override
    public synchronized boolean isCategoryActive(final int n) {
        // The entry's loaded field serves as the category's active flag.
        return this.categories.get(n).loaded;
    }
    
    public synchronized void setCategoryActive(final int n, final boolean loaded) {
        this.categories.get(n).loaded = loaded;
    }
    
    @Override
    public synchronized int getCategoryCount() {
        return this.categories.size();
    }
    
    @Override
    public synchronized CategoryGroupRecord getCategoryRecord(final int n) {
        return this.categories.get(n).categoryGroup.copy(true);
    }
    
    int findCategoryIndex(final ItemKey amount) {
        // A null or empty key returns -1 before the cache is consulted.
        if (amount == null || amount.isEmpty()) {
            return -1;
        }
        // Cache first, then a linear scan that caches the first hit. Misses are not cached and
        // return -1.
        final Integer n = this.categoryIndex.get(amount.key());
        if (n != null) {
            return n;
        }
        try {
            for (int i = 0; i < this.categories.size(); ++i) {
                if (this.categories.get(i).categoryGroup.getKey().compareTo(amount) == 0) {
                    this.categoryIndex.put(amount.key(), new Integer(i));
                    return i;
                }
            }
        }
        catch (DocumentSyntaxException ex) {
            this.logger.log(Level.INFO, this.logPrefix() + "Nieoczekiwana niezgodno\u015b\u0107 typu DbId, podczas \u0142adowania kategorii", ex);
        }
        return -1;
    }
    
    @Override
    public void loadCategories(final ResultCursor resultIterator) {
        try {
            if (this.executor != null) {
                // Same submit pattern, using CategoryGroupLoader.
                this.executor.submit(new CategoryGroupLoader(this, resultIterator));
            }
        }
        catch (RuntimeException ex) {}
    }
    
    @Override
    public String getItemLabel(final int n) {
        // Delegates to the record's getLabel for the item at position n.
        return this.items.get(n).getLabel();
    }
}
