package unnamed;

/** The goods that an inventory terminal takes: their count and, by row, each one's data. */
interface InventoryCounterPort {

    void close();

    int getCount();

    String getItemCode(int index) throws Exception;

    String[] getItemAliases(int index) throws Exception;

    String getItemName(int index) throws Exception;

    Amount getItemPrice(int index) throws Exception;

    Amount getItemStock(int index) throws Exception;

    Amount getItemValue(int index);
}
