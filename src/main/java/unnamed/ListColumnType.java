package unnamed;

/**
 * The lists whose column setups are kept in the settings; the name is part of the key.
 */
public enum ListColumnType {
    CustomerList,
    ItemList,
    ReceiptItemList,
    ReceiptPositions
}
