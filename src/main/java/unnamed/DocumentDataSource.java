package unnamed;

/**
 * Row-indexed access to a document's items. Per-row getters return the group, quantities, several
 * value and correction amounts, keys, id, status and flags, and getCount gives the row count.
 * Three mutators set a row's quantity, set its price, or add a new item.
 */
public interface DocumentDataSource {

    DocumentGroup getGroup(int rowID);

    Amount getQuantity(int rowID);

    Amount getStockQuantity(int row);

    Amount getNetValue(int row);

    Amount getGrossValue(int row);

    Amount getPurchaseValue(int row);

    int getStatus(int rowID);

    Integer getId(int rowID);

    ItemKey getKey(int rowID);

    int getCount();

    boolean isSelected(int rowID);

    boolean isDeleted(int rowID);

    Amount getCorrectedNet(int rowID);

    Amount getCorrectedGross(int rowID);

    Amount getStockNet(int rowID);

    Amount getStockGross(int rowID);

    Amount getDifference(int rowID);

    ItemKey[] getKeys(int rowID);

    void setAmount(int row, Amount quantity);

    void setPrice(int row, Amount price);

    /**
     * byScan marks an item that came from a scan; a failed add surfaces as DocumentException.
     */
    void addItem(ItemData item, int id, Amount quantity, ItemKey[] keys, boolean byScan) throws DocumentException;

    boolean isModified(int rowID);

}
