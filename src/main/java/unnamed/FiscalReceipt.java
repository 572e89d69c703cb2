package unnamed;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The receipt's lines as the fiscal printout and the receipt table read them, by line index: the
 * product of each line, its quantity, prices, discount and value, and the line editors.
 */
public interface FiscalReceipt {

    /** Number of the receipt's lines. */
    default int size() {
        return getCount();
    }

    /** Same as size, as the split receipt's entry list names it. */
    default int getCount() {
        return size();
    }

    /** Same as size, as the invoice's checks name it. */
    default int count() {
        return size();
    }

    /** Same as size, as the receipt table and the promotions' view name it. */
    default int getLineCount() {
        return size();
    }

    /** Same as isStorno, as the invoice's checks name it. */
    default boolean isVoid(int index) throws PosException {
        return isStorno(index);
    }

    /** Same as getProduct, as the invoice's checks name it. */
    default ProductInfo getItem(int index) throws PosException {
        return getProduct(index);
    }

    default boolean isEmpty() {
        return size() == 0;
    }

    default boolean isNotEmpty() {
        return !isEmpty();
    }

    /** The editor of the line at the index. */
    default ReceiptLine getLine(int index) throws PosException {
        return editItem(index);
    }

    /** Same as getLine, as the receipt's item list names it. */
    default ReceiptLine editItem(int index) throws PosException {
        return getItemView(index);
    }

    /** Same as getLine, as the split receipt's entry list names it. */
    default ReceiptLine getItemView(int index) throws PosException {
        return getLine(index);
    }

    /** The editor of a new line, started on the receipt. */
    default ReceiptLine newItem(boolean active) {
        return getAllItemsView(active);
    }

    /** Same as newItem, as the split receipt's entry list names it. */
    default ReceiptLine getAllItemsView(boolean active) {
        return newItem(active);
    }

    default ReceiptLine addLine(boolean active) {
        return newItem(active);
    }

    /** Same as newItem, as the self-checkout's sale session names it. */
    default ReceiptLine startLine(boolean active) {
        return newItem(active);
    }

    default ReceiptLine get(int index) throws PosException {
        return getLine(index);
    }

    /** The receipt has lines that are not voided. */
    default boolean hasLines() {
        return hasUnstornedItems();
    }

    default boolean hasItems() {
        return hasUnstornedItems();
    }

    default ProductInfo getProduct(int index) throws PosException {
        return getItemData(index);
    }

    /** Same as getProduct, as the receipt's item list names it. */
    default ProductInfo getItemData(int index) throws PosException {
        return getItemEntry(index);
    }

    /** Same as getProduct, as the split receipt's entry list names it. */
    default ProductInfo getItemEntry(int index) throws PosException {
        return getProduct(index);
    }

    /** The document item that the line stands for; a voided line's second entry reads 1000 more. */
    default int getParentIndex(int index) throws PosException {
        return getItemCount(index);
    }

    /** Same as getParentIndex, as the receipt's item list names it. */
    default int getItemCount(int index) throws PosException {
        return getParentIndex(index);
    }

    /** The line's value is not its quantity times its price less its discount: it was given by hand. */
    default boolean hasOwnValue(int index) throws PosException {
        return getValue(index).compareTo(getQuantity(index).multiply(getPrice(index), 2).subtract(getDiscountValue(index))) != 0;
    }

    default Amount getQuantity(int index) throws PosException {
        return getItemQuantity(index);
    }

    /** Same as getQuantity, as the receipt's item list names it. */
    default Amount getItemQuantity(int index) throws PosException {
        return getQuantity(index);
    }

    /** True for a voided (storno) line. */
    boolean isStorno(int index) throws PosException;

    /** No line of this program's receipts is sent to a kitchen: kitchen orders come with gastronomy. */
    default boolean isSentToKitchen(int index) {
        return false;
    }

    /** A line that takes goods back: its quantity is below zero. */
    default boolean isReturn(int index) throws PosException {
        return getQuantity(index).isNegative();
    }

    /** A line that takes back returned packaging. */
    default boolean isReturnPackage(int index) throws PosException {
        return isReturn(index) && getProduct(index).getProduct() instanceof Product && ((Product) getProduct(index).getProduct()).isPackaged();
    }

    /** A voided line takes no part in the receipt's discounts and promotions. */
    default boolean isExcluded(int index) throws PosException {
        return isStorno(index);
    }

    default Amount getValue(int index) throws PosException {
        return getItemValue(index);
    }

    /** Same as getValue, as the receipt's item list names it. */
    default Amount getItemValue(int index) throws PosException {
        return getValue(index);
    }

    /** The line's unit price; getBasePrice is the price that it started from. */
    default Amount getPrice(int index) throws PosException {
        return getItemUnitPrice(index);
    }

    /** Same as getPrice, as the receipt's item list names it. */
    default Amount getItemUnitPrice(int index) throws PosException {
        return getPrice(index);
    }

    default Amount getBasePrice(int index) throws PosException {
        return getItemBasePrice(index);
    }

    /** Same as getBasePrice, as the receipt's item list names it. */
    default Amount getItemBasePrice(int index) throws PosException {
        return getBasePrice(index);
    }

    /** What the line's discount takes off, in money. */
    default Amount getDiscountValue(int index) throws PosException {
        return getItemDiscount(index);
    }

    /** Same as getDiscountValue, as the receipt's item list names it. */
    default Amount getItemDiscount(int index) throws PosException {
        return getDiscountValue(index);
    }

    default DiscountInfo getDiscount(int index) throws PosException {
        return getItemAttributes(index);
    }

    /** Same as getDiscount, as the receipt's item list names it. */
    default DiscountInfo getItemAttributes(int index) throws PosException {
        return getDiscount(index);
    }

    /** The price of the line's product in loyalty points (a gift issued for points), 0 for none. */
    default Amount getLoyaltyPointsPrice(int index) throws PosException {
        ProductInfo product = getProduct(index).getProduct();
        return product instanceof Product ? ((Product) product).getLoyaltyPointsPrice() : Amounts.ZERO;
    }

    /** The line's value in loyalty points: its points price times its quantity. */
    default Amount getLoyaltyPointsValue(int index) throws PosException {
        return getLoyaltyPointsPrice(index).multiply(getQuantity(index));
    }

    /** The production serial number of the line's goods: the number of its lot. */
    default String getProductionSerialNumber(int index) throws PosException {
        return getItemDescription(index);
    }

    /** The comment of the line's first lot, empty without one. */
    String getItemDescription(int index) throws PosException;

    /** Empties the receipt. */
    void clear();

    /** Voids the line with the lines of its item; recalc sums the receipt again. */
    ItemRecord[] getItemLines(int index, boolean recalc) throws PosException;

    ItemRecord[] getItemLinesAndStorno(int index) throws PosException;

    /** Voids the last line of the product of the barcode. */
    ItemRecord[] getItemLinesByBarcode(String barcode) throws PosException;

    /** Voids the lines entered last. */
    ItemRecord[] stornoLast() throws PosException;

    ReceiptLine editItemWithFlag(int index, boolean loadComponents) throws PosException;

    Amount getItemSurcharge(int index) throws PosException;

    Amount getItemTax(int index) throws PosException;

    Amount getItemRate(int index) throws PosException;

    Amount getItemNetValue(int index) throws PosException;

    Amount getItemGrossValue(int index) throws PosException;

    Amount getItemVat(int index) throws PosException;

    Amount getItemFinalPrice(int index) throws PosException;

    boolean hasUnstornedItems();

    boolean isBarcodeEditable(String barcode) throws PosException;

    boolean hasEditableItems() throws PosException;

    ArrayList<Promotion2> getItemComments(int index) throws PosException;

    ItemCategory getItemRecord(int index) throws PosException;

    String getItemRecordName(int index) throws PosException;

    /** The line's own reference, kept by the promotions that it takes part in. */
    default UUID getLineRef(int index) throws PosException {
        return getItemUuid(index);
    }

    /** Same as getLineRef, as the receipt's item list names it. */
    default UUID getItemUuid(int index) throws PosException {
        return getLineRef(index);
    }

    String getItemCode(int index) throws PosException;

    /** Number of the distinct product codes on the receipt, the given one counted too. */
    int countDistinctNames(String code);

    boolean isItemEditable(int index) throws PosException;

    boolean isItemFlagged(int index) throws PosException;

    boolean isItemLocked(int index) throws PosException;

    default int a() {
        return size();
    }

    default Amount f(int index) throws PosException {
        return getQuantity(index);
    }

    default Amount k(int index) throws PosException {
        return getValue(index);
    }

    default ProductInfo c(int index) throws PosException {
        return getProduct(index);
    }

    default boolean p(int index) throws PosException {
        return isStorno(index);
    }

    default int q(int index) throws PosException {
        return getParentIndex(index);
    }
}
