package unnamed;

import java.util.UUID;

/**
 * The receipt's lines as the fiscal printout and the receipt table read them, by line index: the
 * product of each line, its quantity, prices, discount and value, and the line editors.
 */
public interface FiscalReceipt {

    /** Number of the receipt's lines. */
    int size();

    default boolean isEmpty() {
        return size() == 0;
    }

    /** The editor of the line at the index. */
    ReceiptLine getLine(int index) throws PosException;

    /** The editor of a new line, started on the receipt. */
    ReceiptLine newItem(boolean active);

    ProductInfo getProduct(int index) throws PosException;

    /** The document item that the line stands for; a voided line's second entry reads 1000 more. */
    int getParentIndex(int index) throws PosException;

    boolean hasOwnValue(int index) throws PosException;

    Amount getQuantity(int index) throws PosException;

    /** True for a voided (storno) line. */
    boolean isStorno(int index) throws PosException;

    boolean isReturn(int index) throws PosException;

    boolean isReturnPackage(int index) throws PosException;

    boolean isExcluded(int index) throws PosException;

    Amount getValue(int index) throws PosException;

    /** The line's unit price; getBasePrice is the price that it started from. */
    Amount getPrice(int index) throws PosException;

    Amount getBasePrice(int index) throws PosException;

    /** What the line's discount takes off, in money. */
    Amount getDiscountValue(int index) throws PosException;

    DiscountInfo getDiscount(int index) throws PosException;

    Amount getLoyaltyPointsPrice(int index) throws PosException;

    Amount getLoyaltyPointsValue(int index) throws PosException;

    String getProductionSerialNumber(int index) throws PosException;

    /** The line's own reference, kept by the promotions that it takes part in. */
    UUID getLineRef(int index) throws PosException;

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
