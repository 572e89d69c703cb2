/*
 * Declares a product buffer read by int position: per-product texts, amounts, types, keys and
 * codes. It also declares parallel sets for units, VAT rates, groups and categories, each with a
 * count, an active test, an accessor by position and a loader fed from a ResultCursor. Add/remove
 * pairs for price, stock and VAT listeners, comparisons between two positions and two
 * CompletionLatch registrations complete it.
 */
package unnamed;

import java.util.List;

/**
 * The products of the buffer by their position, with the dictionaries (units, VAT rates, groups,
 * categories) that they refer to; the loads run on the buffer's executor.
 */
interface ProductProvider {

    /**
     * Each per-product getter takes the product's position as n. The boolean b on the price
     * getters below carries no name here, so its meaning rests with the implementation.
     */
    String getGroupName(int n);
    CategoryGroupRecord getCategory(int n);
    boolean isHidden(int n);
    boolean isSpecial(int n);
    String getNetPriceText(int n, boolean b);
    String getGrossPriceText(int n, boolean b);
    String getPriceTextA(int n, boolean b);
    String getPriceTextB(int n, boolean b);
    Amount getNetPrice(int n, boolean b);
    Amount getTaxedPrice(int n, boolean b);
    Amount getGrossPrice(int n, boolean b);
    Amount getPriceValueA(int n, boolean b);
    Amount getPriceValueB(int n, boolean b);
    String getName(int n);
    String getVariantName(int n, int n2);
    int getVariantCount(int n);
    String getUnitName(int n);
    String getCode(int n);
    String getAlias(int n);
    String getNote(int n);
    String getVatRateName(int n);
    ProductType getType(int n);
    String getTitle(int n);
    String getSubtitle(int n);
    String getCaption(int n);
    String getFooter(int n);
    int getStatusCode(int n);
    String getStatusName(int n);
    int getRank(int n);
    /**
     * The lookups that can fail throw ProductException and answer with arrays of keys, so one
     * product id or barcode may give several keys or none.
     */
    ItemKey[] findByProductId(int n) throws ProductException;
    ItemKey[] findByBarcode(String s) throws ProductException;
    ItemKey getMainId(int n);
    ItemKey getAlternateCode(int n, int n2);
    int getAlternateCount(int n);
    int getItemCount();
    String getQuantityText(int n);
    Amount getQuantity(int n);
    String getWeightText(int n);
    /**
     * Product rows arrive through a ResultCursor here and in loadProducts; the dictionary loaders
     * below take the same cursor type.
     */
    void updateProducts(ResultCursor resultIterator);
    MeasureUnit getUnit(int n);
    boolean isUnitActive(int n);
    int getUnitCount();
    void loadUnits(ResultCursor resultIterator);
    Discount2 getVatRate(int n);
    boolean isVatRateActive(int n);
    int getVatRateCount();
    void loadVatRates(ResultCursor resultIterator);
    boolean isGroupActive(int n);
    int getGroupCount();
    ProductGroupRecord getGroup(int n);
    ItemKey[] getChildCodes(ItemKey amount);
    ItemKey getGroupCode(ItemKey amount);
    List<ProductGroupRecord> buildGroupTree();
    void loadProductGroups(ResultCursor resultIterator);
    /**
     * Each kind of listener (price, stock, VAT) has its own add/remove pair, so a listener is
     * removed through the method matching the one that added it.
     */
    void addPriceListener(Listener listener);
    void removePriceListener(Listener listener);
    void addStockListener(Listener listener);
    void removeStockListener(Listener listener);
    void addVatListener(Listener listener);
    void removeVatListener(Listener listener);
    /**
     * Each compareBy method takes the positions of two products and returns an int.
     * compareByVariantName takes four ints, in parallel with getVariantName's two.
     */
    int compareByKeyOne(int n, int n2);
    int compareByKeyTwo(int n, int n2);
    int compareByPriority(int n, int n2);
    int compareByRank(int n, int n2);
    int compareByWeight(int n, int n2);
    int compareByStock(int n, int n2);
    int compareByOrder(int n, int n2);
    int compareByGroupName(int n, int n2);
    int compareByNote(int n, int n2);
    int compareByUnitName(int n, int n2);
    int compareByGroupLabel(int n, int n2);
    int compareByVariantName(int n, int n2, int n3, int n4);
    int compareByTitle(int n, int n2);
    int compareBySubtitle(int n, int n2);
    int compareByCaption(int n, int n2);
    int compareByFooter(int n, int n2);
    int compareByStatus(int n, int n2);
    int compareByRankValue(int n, int n2);
    void loadProducts(ResultCursor resultIterator);
    /**
     * Both registrations take a CompletionLatch and answer whether it was accepted as a boolean.
     */
    boolean registerPendingB(CompletionLatch pendingB);
    boolean registerPendingA(CompletionLatch pendingA);
    boolean isFlagged(int n);
    boolean isCategoryActive(int n);
    int getCategoryCount();
    CategoryGroupRecord getCategoryRecord(int n);
    void loadCategories(ResultCursor resultIterator);
    String getItemLabel(int n);
}
