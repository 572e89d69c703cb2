package unnamed;

/**
 * What the customer display shows for a sold item; the name is the stored value.
 */
public enum CustDisplayMode {
    NameQuantityPrice,
    NamePriceTotal
}
