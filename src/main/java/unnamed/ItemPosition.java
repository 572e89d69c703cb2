package unnamed;

/**
 * The product of a document row as the row's table shows and checks it: its name, group and unit,
 * and whether its name, price, lots and serial number may be given on the row.
 */
public interface ItemPosition {

    ItemKey getKey();

    String getName();

    String getGroupName() throws DocumentException;

    UnitInfo getUnit();

    /** A generic product: its name is typed on the row. */
    boolean isNameEditable();

    /** The product is tracked by lots (batches): a row gives its serial number and expiry date. */
    boolean isBatchTracked();

    /** The row's price of the product may be changed. */
    boolean isPriceEditable();

    /** The lot period of the product, or null when it takes no lots. */
    Period getPeriod();
}
