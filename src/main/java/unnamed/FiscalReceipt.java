package unnamed;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The receipt's lines as the fiscal printout and the receipt table read them, by line index: the
 * product of each line, its quantity, prices, discount and value, and the line editors.
 */
public interface FiscalReceipt {

    /** Number of the receipt's lines. */
    int size();

    default int getCount() {
        return size();
    }

    default int count() {
        return size();
    }

    default int getLineCount() {
        return size();
    }

    default boolean isEmpty() {
        return size() == 0;
    }

    default boolean isNotEmpty() {
        return !isEmpty();
    }

    /** The editor of the line at the index. */
    ReceiptLine editItem(int index) throws PosException;

    default ReceiptLine getLine(int index) throws PosException {
        return editItem(index);
    }

    default ReceiptLine getItemView(int index) throws PosException {
        return editItem(index);
    }

    default ReceiptLine get(int index) throws PosException {
        return editItem(index);
    }

    /** Selects the line at the index: a selected line takes changes. */
    default void select(int index, boolean selected) throws PosException {
        editItem(index).setEnabled(selected);
    }

    /** The editor of a new line, started on the receipt. */
    ReceiptLine newItem(boolean active);

    default ReceiptLine getAllItemsView(boolean active) {
        return newItem(active);
    }

    default ReceiptLine addLine(boolean active) {
        return newItem(active);
    }

    default ReceiptLine startLine(boolean active) {
        return newItem(active);
    }

    ProductInfo getItemData(int index) throws PosException;

    default ProductInfo getItem(int index) throws PosException {
        return getItemData(index);
    }

    default ProductInfo getProduct(int index) throws PosException {
        return getItemData(index);
    }

    default ProductInfo getItemEntry(int index) throws PosException {
        return getItemData(index);
    }

    /** The document item that the line stands for; a voided line's second entry reads 1000 more. */
    int getItemCount(int index) throws PosException;

    default int getParentIndex(int index) throws PosException {
        return getItemCount(index);
    }

    /** The line's value is not its quantity times its price less its discount: it was given by hand. */
    default boolean hasOwnValue(int index) throws PosException {
        return getItemValue(index).compareTo(getItemQuantity(index).multiply(getItemUnitPrice(index), 2).subtract(getItemDiscount(index))) != 0;
    }

    Amount getItemQuantity(int index) throws PosException;

    default Amount getQuantity(int index) throws PosException {
        return getItemQuantity(index);
    }

    /** True for a voided (storno) line. */
    boolean isStorno(int index) throws PosException;

    default boolean isVoid(int index) throws PosException {
        return isStorno(index);
    }

    default boolean isExcluded(int index) throws PosException {
        return isStorno(index);
    }

    /** No line of this program's receipts is sent to a kitchen: kitchen orders come with gastronomy. */
    default boolean isSentToKitchen(int index) {
        return false;
    }

    /** A line that takes goods back: its quantity is below zero. */
    default boolean isReturn(int index) throws PosException {
        return getItemQuantity(index).isNegative();
    }

    /** A line that takes back returned packaging. */
    default boolean isReturnPackage(int index) throws PosException {
        return isReturn(index) && getItemData(index).getProduct() instanceof Product && ((Product) getProduct(index).getProduct()).isPackaged();
    }

    Amount getItemValue(int index) throws PosException;

    default Amount getValue(int index) throws PosException {
        return getItemValue(index);
    }

    /** The line's unit price; getBasePrice is the price that it started from. */
    Amount getItemUnitPrice(int index) throws PosException;

    default Amount getPrice(int index) throws PosException {
        return getItemUnitPrice(index);
    }

    Amount getItemBasePrice(int index) throws PosException;

    default Amount getBasePrice(int index) throws PosException {
        return getItemBasePrice(index);
    }

    /** What the line's discount takes off, in money. */
    Amount getItemDiscount(int index) throws PosException;

    default Amount getDiscountValue(int index) throws PosException {
        return getItemDiscount(index);
    }

    DiscountInfo getDiscount(int index) throws PosException;

    default DiscountInfo getItemAttributes(int index) throws PosException {
        return getDiscount(index);
    }

    /** The price of the line's product in loyalty points (a gift issued for points), 0 for none. */
    default Amount getLoyaltyPointsPrice(int index) throws PosException {
        ProductInfo product = getItemData(index).getProduct();
        return product instanceof Product ? ((Product) product).getLoyaltyPointsPrice() : Amounts.ZERO;
    }

    /** The line's value in loyalty points: its points price times its quantity. */
    default Amount getLoyaltyPointsValue(int index) throws PosException {
        return getLoyaltyPointsPrice(index).multiply(getItemQuantity(index));
    }

    /** The comment of the line's first lot, empty without one. */
    String getItemDescription(int index) throws PosException;

    default String getProductionSerialNumber(int index) throws PosException {
        return getItemDescription(index);
    }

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

    default boolean hasLines() {
        return hasUnstornedItems();
    }

    default boolean hasItems() {
        return hasUnstornedItems();
    }

    boolean isBarcodeEditable(String barcode) throws PosException;

    boolean hasEditableItems() throws PosException;

    ArrayList<Promotion2> getItemComments(int index) throws PosException;

    ItemCategory getItemRecord(int index) throws PosException;

    String getItemRecordName(int index) throws PosException;

    /** The line's own reference, kept by the promotions that it takes part in. */
    UUID getItemUuid(int index) throws PosException;

    default UUID getLineRef(int index) throws PosException {
        return getItemUuid(index);
    }

    String getItemCode(int index) throws PosException;

    /** Number of the distinct product codes on the receipt, the given one counted too. */
    int countDistinctNames(String code);

    boolean isItemEditable(int index) throws PosException;

    boolean isItemFlagged(int index) throws PosException;

    boolean isItemLocked(int index) throws PosException;

}
